package com.zaldetra.ctmconvert.redwoodbpa.rules

import com.zaldetra.ctmconvert.rules.RuleManager

/*
Class to provide the data read from the Redwood rules in one place.
 */
class RedwoodBPARulesProvider(val rules: RuleManager = RuleManager.instance()) {

    // "A-TO-B" selects the A-to-B format (with or without cleanup), anything else means Job Status
    val conditionFormat: ConditionFormat
        get() = if (conditionNameSelectedFormat == "A-TO-B") {
            aToBWithOrWithoutCleanCondition
        } else {
            ConditionFormat.JobStatus
        }

    /**
     * Re-read from rules.currentRules on every access, with nothing cached here. The match against
     * "A-TO-B" is case-sensitive, so "a-to-b" yields JobStatus.
     */
    private val conditionNameSelectedFormat: String
        get() = rules.currentRules.getStringRule(
            "Redwood rules", "ConvertToFormat"
        )

    private val aToBWithOrWithoutCleanCondition: ConditionFormat
        get() = if (isCleanUpConditionSelected) {
            ConditionFormat.AToBWithCleanup
        } else {
            ConditionFormat.AToBWithoutCleanup
        }

    /**
     * Only consulted when the format is A-TO-B; for Job Status this rule is ignored.
     */
    /**
     * Reused job definitions become reference sub-folders (Templates folder).
     */
    val isReferenceFoldersEnabled: Boolean
        get() = rules.currentRules.getBooleanRule(
            "Redwood rules", "REFERENCE_FOLDERS"
        )

    private val isCleanUpConditionSelected: Boolean
        get() = rules.currentRules.getBooleanRule(
            "Redwood rules", "CLEAN_UP_CONDITIONS"
        )
}
