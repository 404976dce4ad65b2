/*
 * Defines the messages and numeric limits for the Managed File Transfer Enterprise check.
 * Constructor defaults carry the overridable texts. The four thresholds and two failure messages
 * sit in the class body, so copy and equals ignore them and every instance shares the same values.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class MFTEQualificationConfiguration(
    override val description: String = "No Managed File Transfer Enterprise (MFTE) configurations that exceed the supported Control-M SaaS thresholds, and hubs are in version 9.0.22.000.",
    override val resultMessage: String = " See the Managed File Transfers sheet for more details.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Consult BMC about migrating the On-Prem File Transfer Enterprise (MFTE) to Control-M SaaS.",
    override val passedMessage: String = "No Managed File Transfer Enterprise (MFTE) configurations that exceed the supported Control-M SaaS thresholds were found." +
            " And hubs are in version 9.0.22.000.",
    override val jobNotQualifiedMessage: String = "",
) : QualificationTestConfiguration {
    /**
     * Fixed limits for external users, groups, folders and rules; editing one changes it for every
     * instance.
     */
    val externalUsersThreshold = 1500
    val groupsThreshold = 2500
    val foldersThreshold = 2500
    val rulesThreshold = 2000
    val hubsAreNotInV22Message: String = "Control-M SaaS currently does not support a Managed File Transfer Enterprise (MFTE) environment with hub not in version 9.0.22.000."
    /**
     * Holds a single %s placeholder, so it needs exactly one format argument; format("groups
     * 2600") ends the text with "limits: groups 2600".
     */
    val thresholdExceededMessage: String = "Control-M SaaS currently does not support a Managed File Transfer Enterprise (MFTE) environment that exceeds ExternalUsers the allowed limits: %s"
    override val rank = getRank()

}
