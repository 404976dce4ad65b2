/*
 * Sets the limit on Control-M Servers for the qualification check and builds its messages from
 * that limit.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

/**
 * Defaults may read earlier parameters: passing 5 as the limit alone gives the description "Up to
 * 5 Control-M Servers", but an explicitly passed description ignores the limit.
 */
data class MaxNumberOfServerConfiguration(
    val maxNumberOfAllowedServers : Int = 10,
    override val description: String = "Up to $maxNumberOfAllowedServers Control-M Servers",
    override val resultMessage: String = "More than $maxNumberOfAllowedServers Control-M Servers were found.",
    override val enabled: Boolean = true,
    override val recommendation: String = "You will need to split this EM to several Control-M SaaS Tenants. " +
            "\nMake sure to review the dependencies (e.g., global events, run job and ignore scheduling criteria) between the Control-M Servers.\nsee the Control-M Servers sheet for more details.",
    override val passedMessage: String = "",
    override val jobNotQualifiedMessage: String = ""
) : QualificationTestConfiguration {

    override val rank: Int = getRank(this)
}
