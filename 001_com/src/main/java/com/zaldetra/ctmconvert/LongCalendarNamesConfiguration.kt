/*
 * Supplies the messages for the check on rule-based calendar names longer than 19 characters. Only
 * the constructor parameters are overridable and part of data-class equality. The pass, error and
 * not-qualified texts stay fixed for all instances.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class LongCalendarNamesConfiguration(
    override val description: String = "Rule-Based Calendar names that exceed 19 characters",
    override val resultMessage: String = "Rule-Based Calendars with names that exceed 19 characters were found. This is not supported in Control-M SaaS.",
    override val enabled: Boolean = true,
    override val recommendation: String = "The tool automatically adjusts each calendar name to 19 characters by removing the last \"_\", \"-\", or 10th character.\n" +
            "For a list of Rule-Based Calendars that were automatically adjusted, see the Rule-Based Calendars long names sheet."
) : QualificationTestConfiguration {
    override val passedMessage: String = "Rule-Based Calendar names that exceed 19 characters were not found."
    /**
     * Not an override, so only code holding this concrete type can read it.
     */
    val errorMessage = "Rule-Based Calendars extraction failed."
    override val jobNotQualifiedMessage: String = ""
    /**
     * Evaluated once per instance at construction.
     */
    override val rank = getRank()
}
