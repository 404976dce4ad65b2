/*
 * Holds the settings of the qualification check that reports archive rules, with overridable
 * constructor defaults and a fixed passed message, not-qualified message and rank.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

/**
 * trimMargin strips each recommendation line up to its leading | and drops the blank first and
 * last lines.
 */
data class ArchiveRulesConfiguration(
    override val description: String = "No Archive Rules",
    override val resultMessage: String = "Archive Rules were found",
    override val enabled: Boolean = true,
    override val recommendation: String = """
        |Archive rules will be migrated automatically via the EM Migration Tool,
        |provided the Workload Archive Add-on is active in the SaaS environment.
        |Migrating Archive data requires a separate procedure.
        |Please refer to the following link for details:
        |https://docs.vendor.example/migration-guide
        |For a complete list of Archive Rules and their corresponding details, see the Archive Rules sheet.
       """.trimMargin()
): QualificationTestConfiguration {
    override val passedMessage: String = "Archive Rules were not found."
    override val jobNotQualifiedMessage: String = ""
    /**
     * Body properties like this one are left out of the data class's equals, hashCode, toString
     * and copy.
     */
    override val rank: Int = getRank(this)
}
