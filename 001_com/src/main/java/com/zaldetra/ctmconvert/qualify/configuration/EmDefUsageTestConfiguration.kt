/*
 * Default texts and enabled flag for the check that reports use of the EMDEF utility; the
 * recommendation points to a usage sheet listing hosts.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class EmDefUsageTestConfiguration(
    override val description: String = "Identify EMDEF Usages",
    override val resultMessage: String = "EMDEF usages were found. Not all EMDEF functionalities are supported in Control-M SaaS.",
    override val enabled: Boolean = true,
    override val recommendation: String = "BMC recommends that you use Control-M Automation API instead of the EMDEF utility. " +
            "Refer to https://docs.zaldetra.com/docs/controlm/90201/emdef-utility-suite-deprecation-1208877986.html for details.\n" +
            "As a temporary solution until Control-M SaaS version 9.0.22, (EMDEF utility deprecation) you can manually adjust the XML used by EMDEF according to Control-M SaaS limitations.\n" +
            "For a list of hosts that use EMDEF, see the EMDEF Usage sheet."
) : QualificationTestConfiguration {

    /**
     * Both body messages are fixed empty strings, because body properties cannot be passed through
     * the constructor.
     */
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""

    /**
     * getRank receives this instance after every constructor property and both messages are
     * initialized.
     */
    override val rank: Int = getRank(this)
}
