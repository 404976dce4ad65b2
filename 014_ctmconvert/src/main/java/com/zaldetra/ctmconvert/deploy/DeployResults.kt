/*
 * Bundles one deployment run's outcome and derives a single overall status from its errors and
 * manual actions.
 */
package com.zaldetra.ctmconvert.deploy

import com.zaldetra.ctmconvert.migration.ManualAction
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus

data class DeployResults(
  val onPremCtmServer: String,
  val saasAapiEndpoint: String,
  val errors: Set<String>,
  val deployedEntities: Collection<DeployedEntity>,
  val sheets: List<SheetData>,
  val manualActions: List<ManualAction>,
) {
    /**
     * Errors outrank manual actions, so having both gives Error; Manual_actions applies only when
     * errors is empty but manual actions exist.
     */
    val deployStatus =
        when {
            errors.isEmpty() && manualActions.isEmpty() -> TestStatus.Pass
            errors.isNotEmpty() -> TestStatus.Error
            else -> TestStatus.Manual_actions
        }
}
