/*
 * Holds the settings for the check on use of the Send SNMP system parameter, which Control-M SaaS
 * does not support. The constructor sets only the description, failure text, recommendation and
 * enabled flag.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class UsageOfSNMPConfigurationHelix(
    override val description: String = "No usage of Send SNMP system parameter",
    override val resultMessage: String = "Usage of Send SNMP system parameter was found. This is not supported in Control-M SaaS.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Manual Action:\nYou will have to manually adjust usages of SNMP traps that are being sent alongside EM Alerts."
    )
: QualificationTestConfiguration {
    override val passedMessage: String = "Usage of Send SNMP system parameter was not found."
    override val jobNotQualifiedMessage: String = "Send SNMP system parameter is not supported in Control-M SaaS"
    /**
     * Declared after the fixed messages so that getRank(this) runs once they are initialized.
     */
    override val rank: Int = getRank(this)
}
