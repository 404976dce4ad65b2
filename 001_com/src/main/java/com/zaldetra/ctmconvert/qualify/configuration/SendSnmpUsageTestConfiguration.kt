/*
 * Configuration for the check on use of the Send SNMP system parameter, with messages for the
 * found and not-found results and a recommendation to adjust SNMP traps by hand.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class SendSnmpUsageTestConfiguration(
    override val description: String = "Identify usage of Send SNMP system parameter",
    override val resultMessage: String = "Usage of Send SNMP system parameter was found. This is not supported in Control-M SaaS.",
    override val enabled: Boolean = true,
    override val recommendation: String = "This is not supported in Control-M SaaS.\nYou will have to manually adjust usages of SNMP traps that are being sent alongside EM Alerts.",
) : QualificationTestConfiguration {
    /**
     * Index 30 of getRank's 33-entry list gives rank 3.
     */
    override val rank = getRank(this)
    override val passedMessage = "Usage of Send SNMP system parameter was not found."
    override val jobNotQualifiedMessage = ""
}
