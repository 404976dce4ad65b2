/*
 * Holds the texts for the qualification check that flags global variable definitions inside
 * folders or jobs. It offers two recommendations: the default one also asks the user to define the
 * pool variables by hand, and globVarsExtractedRecommendation leaves that step out. The per-job
 * message records that each global variable was rewritten as a variable of the 'Global' pool.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class GlobalVariableTestConfigurationHelix(
    override val description: String = "No Global variables definitions inside a Folder or Job",
    override val resultMessage: String = "Global variables definitions were found.",
    override val enabled: Boolean = true,
    override val recommendation : String =   "Global variables definitions were found.\n" +
            "During the migration the tool will automatically update global variables to Pool Variables with ‘Global’" +
            " as the pool name.\n" +
            "You will need to manually define the pool variables in Control-M SaaS.\n" +
            "For a list of Jobs and Folders that contain Global variables, see the Folder and Job issues sheet," +
            " after a successful migration you can review the migrated Pool Variables in the Global Variables",
    val globVarsExtractedRecommendation: String =
            "Global variables definitions were found.\n" +
            "During the migration the tool will automatically update global variables to Pool Variables with ‘Global’" +
            " as the pool name.\n" +
            "For a list of Jobs and Folders that contain Global variables, see the Folder and Job issues sheet," +
            " after a successful migration you can review the migrated Pool Variables in the Global Variables"


) : QualificationTestConfiguration {
    override val passedMessage: String = "Global variables definitions inside a Folder or Job were not found."
    /**
     * Used as a format string with the variable name as its only argument, since %1$s reuses the
     * first argument: name X gives %%X and then %%\\Global\X, the same form that
     * GlobalVariableUpdater writes.
     */
    override val jobNotQualifiedMessage: String = "Global variables definitions are not supported in Control-M SaaS. " +
            "Global variable %%%%%s usage has been automatically replaced with 'Global' Pool variable %%%%\\\\Global\\%1\$s."
    /**
     * Declared after the body messages so that getRank(this) runs once they are initialized.
     */
    override val rank = getRank(this)
}
