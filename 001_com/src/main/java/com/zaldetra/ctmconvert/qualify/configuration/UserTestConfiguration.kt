/*
 * Supplies the texts and switches for a qualification check on Control-M local users, implementing
 * QualificationTestConfiguration with constructor defaults that callers may override. A longer
 * manual-action text in the body covers users that hold user-level authorizations.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class UserTestConfiguration(
    override val description: String = "Control-M Local Users Definitions",
    override val resultMessage: String = "",
    override val enabled: Boolean = true,
    override val recommendation: String = "Manual Action:\nManually define the Users in Control-M SaaS.\nFor a list of Control-M local users, see the Roles and Users sheet."
): QualificationTestConfiguration{

    /**
     * Declared in the body, so it cannot be set per instance and is left out of the data class
     * equals, hashCode, toString and copy.
     */
    val usersWithUserLevelAuthorizationMessage =  "Manual Action: \nUsers with User-Level authorizations were found, as only Roles will be migrated to Control-M SaaS, these user authorizations will not be carried over.\n" +
            "Consider moving all user authorizations to a role and later assign it to the new SaaS user. \n" +
            "Manually define the Users in Control-M SaaS.\n" +
            "For a list of Control-M local users, see the Roles and Users sheet."

    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""
    override val rank: Int = getRank()
}
