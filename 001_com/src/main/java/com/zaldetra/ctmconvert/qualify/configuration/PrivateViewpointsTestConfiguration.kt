/*
 * Describes the check that flags private viewpoints, with default texts telling the user to
 * redefine them by hand in Control-M SaaS.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class PrivateViewpointsTestConfiguration(
        override val description: String = "Identify Private Viewpoints",
        override val resultMessage: String = "Private Viewpoints were found. The private viewpoints will need to be manually redefined into Control-M SaaS.",
        override val enabled: Boolean = true,
        override val recommendation: String =
                "Address the warning:\n" +
                        "Use the Control-M Web UI to manually redefine the required Private Viewpoint in Control-M SaaS.\n" +
                        "Please see the Viewpoints sheet for more details."
) : QualificationTestConfiguration {

    /**
     * Left empty, unlike the promotion rules check, so this check supplies no text of its own for
     * a passing result.
     */
    override val passedMessage: String =""

    override val jobNotQualifiedMessage = ""
    override val rank: Int = getRank(this)
}
