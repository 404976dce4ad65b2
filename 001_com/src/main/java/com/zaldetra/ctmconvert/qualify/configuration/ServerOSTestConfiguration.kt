/*
 * Holds the default texts and enabled flag for the check on servers running an unsupported
 * operating system, so a no-argument call yields the ready configuration.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class ServerOSTestConfiguration(
    override val description: String = "Control-M Server running on Unsupported Operating System",
    override val resultMessage: String = "On-premise AIX Control-M Servers are not supported in Control-M SaaS.\nFor a list of Servers on unsupported Operating Systems see the Servers on unsupported OS sheet \n",
    override val enabled: Boolean = true,
    override val recommendation: String = " "
) : QualificationTestConfiguration {
        override val passedMessage: String = ""
        override val jobNotQualifiedMessage: String = ""
        /**
         * Computed once at construction. Because it is a body property, it is left out of the data
         * class equals, copy parameters and toString.
         */
        override val rank: Int = getRank(this)
}
