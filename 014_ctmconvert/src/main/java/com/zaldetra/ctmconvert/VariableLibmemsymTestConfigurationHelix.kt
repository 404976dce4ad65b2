/*
 * Defines a Helix qualification check that flags use of the %%LIBMEMSYM system variable. It
 * supplies default wording for the description, failure, pass and not-qualified messages, and a
 * recommendation.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class VariableLibmemsymTestConfigurationHelix(
    override val description: String = "No usage of the %%LIBMEMSYM system variable",
    val resultMessage: String = "Usage of the %%LIBMEMSYM system variable was found. This is not supported in Control-M SaaS.",
    val enabled: Boolean = true,
    val recommendation: String = "Please create a LIBMEMSYM control file that will allow migration to pool variables,\n" +
            " the file should contain a line for each LIBMEMSYM file with the file name, local copy of the file, and the pool name that will be used."
) : QualificationTestConfiguration {
    /**
     * A body property like this one is left out of the data class's equals, copy and toString.
     */
    val passedMessage = "Usage of the %%LIBMEMSYM system variable was not found."

    override val jobNotQualifiedMessage = "%%%%LIBMEMSYM system variable is not supported in Control-M SaaS"
    /**
     * Body properties are set in order, so getRank receives this after all the message fields are
     * assigned.
     */
    override val rank: Int = getRank(this)

}
