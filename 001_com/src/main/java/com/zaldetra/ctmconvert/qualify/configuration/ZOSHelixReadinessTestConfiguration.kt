/*
 * Holds the texts for a qualification check that the Control-M for z/OS API Gateway is started
 * before registering to Control-M SaaS. The description and zosServerUrlFormat each carry one %s
 * placeholder, so both are templates filled with a server value.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class ZOSHelixReadinessTestConfiguration(
    override val description: String = "Control-M for z/OS API Gateway started for Server %s",
    override val resultMessage: String = "Control-M for z/OS API Gateway must be installed and started before registering to Control-M SaaS.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Address the incompatibility:\n" +
            "Follow the these ICE steps to setup the Control-M for z/OS API Gateway:\n" +
            "Step 24 of the IOA infrastructure Install https://docs.example/supportu/INC/9.0.21/en-US/INCONTROL/Installing/Part_3_Customized_installation.htm#Step204\n" +
            "Step 12 of the CTM install https://docs.example/supportu/INC/9.0.21/en-US/INCONTROL/Installing/Part_3_Customized_installation.htm#Step46",
    val zosServerUrlFormat: String = "CTM@%s.ReqUrls"
): QualificationTestConfiguration{
    override val passedMessage: String =""
    override val jobNotQualifiedMessage: String = ""

    /**
     * Evaluated once during construction, after the properties above it, and again by copy, since
     * copy builds a new instance.
     */
    override val rank: Int = getRank()
}
