/*
 * Configuration for the check on Control-M role definitions, which gives a manual-action
 * recommendation and leaves every result message empty.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class RolesTestConfiguration(
    override val description: String = "Control-M Roles Definitions",
    override val resultMessage: String = "",
    override val enabled: Boolean = true,
    override val recommendation: String = "Manual Action:\nMap your Control-M SaaS Roles to your Identity Provider (IdP) groups.\nFor a list of Control-M Roles, see the Roles and Users sheet.",
) : QualificationTestConfiguration {
    /**
     * RolesTestConfiguration is at index 14 of getRank's 33-entry list, so the rank is 19.
     */
    override val rank = getRank(this)
    override val passedMessage = ""
    override val jobNotQualifiedMessage = ""
}
