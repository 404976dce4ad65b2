/*
 * Supplies the texts and flags for the Control-M local users qualification check; both
 * recommendation texts end in one shared manual-action sentence, and rank comes from getRank on
 * this instance.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class UserHelixQualificationConfiguration(
        override val description: String = "Control-M Local Users Definitions",
        override val resultMessage: String = "",
        override val enabled: Boolean = true,
        override val passedMessage: String = "",
        override val jobNotQualifiedMessage: String = ""
) : QualificationTestConfiguration {
    /**
     * Must stay above both recommendations: Kotlin runs property initializers in declaration
     * order, so they would read null otherwise.
     */
    private val manuallyRefedineUsers = "Manually define the Users in Control-M SaaS.\n" +
            "For a list of Control-M local Users, see the Roles and Users sheet."
    override val recommendation = """Manual Action:
        |$manuallyRefedineUsers""".trimMargin()
    val usersWithAuthorizationRecommendation =
            """Manual Action:
        |As only Roles will be migrated to Control-M SaaS, these user authorizations will not be carried over.
        |Consider moving all user authorizations to a role and later assign it to the new SaaS user.
        |$manuallyRefedineUsers""".trimMargin()

    /**
     * Initialized last, so getRank sees every other property already set.
     */
    override val rank = getRank(this)
}
