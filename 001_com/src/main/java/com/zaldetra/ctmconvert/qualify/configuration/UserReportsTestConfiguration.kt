/*
 * Configures the User Reports check, whose default recommendation joins three lines into one
 * string with newline separators.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class UserReportsTestConfiguration(
    override val description: String = "Identify User Reports definitions",
    override val resultMessage: String = "User Reports definitions were found. The User Reports will need to be manually imported into Control-M SaaS.",
    override val enabled: Boolean = true,
    override val recommendation: String ="Address the warning:\n" +
            "Manually export the User Reports from your on-premise environment using the owning user id or shared-with user id and import them to Control-M SaaS.\n" +
            "For a list of the User Reports found, see the User Reports sheet."
) : QualificationTestConfiguration {
    /**
     * These stay empty and fixed, since a caller cannot set them through the constructor or
     * copy().
     */
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""
    /**
     * Declared last, so getRank sees every other property already initialized.
     */
    override val rank: Int= getRank(this)
}
