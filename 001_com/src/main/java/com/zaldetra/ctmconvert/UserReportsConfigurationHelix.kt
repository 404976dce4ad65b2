/*
 * Configures the User Reports qualification check: constructor defaults give the description,
 * warning result message and recommendation, while the pass and not-qualified messages are fixed
 * in the body.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class UserReportsConfigurationHelix(
        override val description: String = "No User Reports definitions",
        override val resultMessage: String = "User Reports definitions were found. The User Reports will need to be manually imported into Control-M SaaS.",
        override val enabled: Boolean = true,
        override val recommendation: String = "Address the warning:\n" +
                "Manually export the User Reports from your on-premise environment using the " +
                "owning user id or shared-with user id and import them to Control-M SaaS.\n" +
                "For a list of the User Reports found, see the User Reports sheet."
) : QualificationTestConfiguration {
    /**
     * Not constructor parameters, so the data class's copy() and equals() ignore them; the two
     * texts differ only by a final period.
     */
    override val passedMessage = "User Reports definitions were not found"
    override val jobNotQualifiedMessage = "User Reports definitions were not found."
    /**
     * Set last, so getRank sees both messages above already initialized.
     */
    override val rank = getRank(this)
}
