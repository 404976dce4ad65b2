/*
 * Configures the check that limits how many Control-M Servers one EM may have, with a default
 * limit of 10.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

/**
 * The default description and resultMessage interpolate maxNumberOfAllowedServers at construction,
 * so passing 5 gives "Up to 5 Control-M Servers".
 */
data class MaxNumberOfServerConfiguration(
    val maxNumberOfAllowedServers: Int = 10,
    override val description: String = "Up to $maxNumberOfAllowedServers Control-M Servers",
    val resultMessage: String = "More than $maxNumberOfAllowedServers Control-M Servers were found.",
    val enabled: Boolean = true,
    val recommendation: String = "You will need to split this EM to several Control-M SaaS Tenants. \n" +
            "Make sure to review the dependencies (e.g., global events, run job and ignore scheduling criteria) " +
            "between the Control-M Servers.\n" +
            "see the Control-M Servers sheet for more details.",
    val passedMessage: String = "",
    override val jobNotQualifiedMessage: String = ""
) : QualificationTestConfiguration {
    override val rank = getRank(this)
}
