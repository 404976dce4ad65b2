/*
 * Describes the qualification check that flags use of the %%LIBMEMSYM system variable, supplying
 * its texts, its enabled flag and a rank computed from the finished instance.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class VariableLibmemsymTestConfigurationHelix(
    override val description: String = "No usage of the %%LIBMEMSYM system variable",
    override val resultMessage: String = "Usage of the %%LIBMEMSYM system variable was found.",
    override val enabled: Boolean = true,
    override val recommendation: String =
        """
        Manual Actions:
        When migrating to Control-M SaaS, variables from LIBMEMSYM files are automatically converted to Named Pools variables.
        Update the LIBMEMSYM control file /inputParameters/%s
        for pool variable migration,
        with one line per LIBMEMSYM file containing the file name and its local copy path.
        For a list of all LIBMEMSYM files, see the Libmemsym Files sheet.
        """.trimIndent()
) : QualificationTestConfiguration {
    override val passedMessage = "Usage of the %%LIBMEMSYM system variable was not found."
    /**
     * Written with four percent signs where the other texts use two, so a single String.format
     * pass would print it with two.
     */
    override val jobNotQualifiedMessage = "%%%%LIBMEMSYM system variable is not supported in Control-M SaaS"
    /**
     * Declared after the other body properties, so getRank receives an instance whose messages are
     * already initialized.
     */
    override val rank: Int = getRank(this)
}
