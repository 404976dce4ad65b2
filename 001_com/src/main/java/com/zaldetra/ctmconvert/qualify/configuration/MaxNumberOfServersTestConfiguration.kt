/*
 * Configures the server-count check and builds its messages from maximumNumberOfServers, which is
 * 10 by default.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class MaxNumberOfServersTestConfiguration (
    val maximumNumberOfServers: Int = 10,
    override val description: String = "Up to $maximumNumberOfServers servers",
    override val resultMessage: String = "More than $maximumNumberOfServers Control-M server were found.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Control-M SaaS supports a maximum of $maximumNumberOfServers servers.",
    ): QualificationTestConfiguration {
    override val passedMessage: String = "Less than $maximumNumberOfServers Control-M server were found."
    override val jobNotQualifiedMessage: String = ""
    override val rank: Int = this.getRank()
}
