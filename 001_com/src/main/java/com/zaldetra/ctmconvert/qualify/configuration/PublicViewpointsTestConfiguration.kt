/*
 * Holds the defaults for the check that reports public viewpoints as unsupported in Control-M
 * SaaS.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class PublicViewpointsTestConfiguration(
        override val description: String = "Identify Public Viewpoints",
        override val resultMessage: String = "Public Viewpoints were found. They are currently not supported in Control-M SaaS.",
        override val enabled: Boolean = true,
        override val recommendation: String = "Please see the Viewpoints sheet for more details."
) : QualificationTestConfiguration {

    override val passedMessage: String =""

    override val jobNotQualifiedMessage = ""
    /**
     * getRank receives this object mid-construction: every property above is already set, but rank
     * itself is not yet.
     */
    override val rank: Int = getRank(this)
}
