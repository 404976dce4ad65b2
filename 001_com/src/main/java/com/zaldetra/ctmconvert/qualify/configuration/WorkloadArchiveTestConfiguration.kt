/*
 * Configures the qualification test for Workload Archiving use, with its report texts as
 * constructor defaults. A caller can replace notSupportedStatus with another list of status
 * strings. The passed and not-qualified messages are empty strings, and the rank comes from
 * getRank() at construction.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class WorkloadArchiveTestConfiguration(
        override val description: String = "Identify Workload Archiving usage",
        override val resultMessage: String = "Workload Archiving is in use. Its archived data is not migrated to SaaS.",
        override val enabled: Boolean = true,
        override val recommendation: String = "Address the incompatibility:\n" +
                "Keep the archived data on the Enterprise Manager, or export it with the workload archive tool before the migration.",
        /** Workload Archiving states that the qualification reports as an incompatibility. */
        val notSupportedStatus: List<String> = listOf("Active", "Enabled")
) : QualificationTestConfiguration {
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""
    override val rank: Int = getRank()
}
