/*
 * Wraps one agent validation result and reports it as a validity flag, error messages, manual
 * actions and sheet rows.
 */
package com.zaldetra.ctmconvert.validation

import com.zaldetra.ctmconvert.migration.ManualAction
import com.zaldetra.ctmconvert.qualifyUtils.SheetData

data class HelixValidation(val agentValidation: AgentValidation) {
    val isValid: Boolean get() = agentValidation.isValid()

    fun errors(): Set<String> =
        if (agentValidation is AgentExtractError) setOf(agentValidation.errorMessage) else setOf()

    /**
     * Any invalid result, whatever its cause, yields this one fixed action; a valid result yields
     * none.
     */
    fun manualActions(): List<ManualAction> =
        if (agentValidation.isValid()) listOf()
        else listOf(ManualAction("Not all agents have been installed on Control-M SaaS. see Missing Control-M SaaS Agents sheet for more details."))

    fun toSheetData(): List<SheetData> = agentValidation.toSheetData()
}
