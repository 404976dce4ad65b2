/*
 * Picks, from the SaasCalendars folder under outputFolder, the JSON files whose parsed Calendars
 * content holds exactly one rule-based calendar, and hands that folder, filter, poller and label
 * to JsonDeployStep.
 */
package com.zaldetra.ctmconvert.deploy.steps.calendars

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.aapiclient.DeploymentPoller
import com.zaldetra.ctmconvert.json.Calendars
import java.nio.file.Path
import kotlin.io.path.readText

class RuleBasedCalendarsDeployStep(
    aapiClient: AAPIClient,
    val outputFolder: Path,
    override val deploymentPoller: DeploymentPoller
) : JsonDeployStep(
    aapiClient = aapiClient,
    jsonDirectory = outputFolder.resolve("SaasCalendars"),
    fileFilter = { it.isRuleBasedCalendar() },
    deploymentPoller = deploymentPoller,
    entityName = "Rule-Based Calendars"
) {

    companion object {
        /**
         * The file is read and parsed on every check, and any count other than 1 excludes it.
         */
        private fun Path.isRuleBasedCalendar(): Boolean {
            return Calendars(this.readText()).ruleBasedCount == 1
        }
    }

}
