/*
 * Holds the description, result texts, recommendation and on/off flag for the qualification check
 * on Automation API usages. The constructor values can be overridden, while the pass message,
 * per-job message and rank are fixed.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class AAPIUsageConfiguration(
    override val description: String = "No AAPI Usages",
    override val resultMessage: String = "AAPI usages were found.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Manually identify all scripts that issue Automation API requests.\n" +
            "To help you with this task, you can use the AAPI Usage sheet, which lists the hosts that use Automation API.\n" +
            "For each script, generate a new API token in Control-M SaaS based on the role associated with the relevant user.\n" +
            "Then update the script with the new token."
) : QualificationTestConfiguration {
    /**
     * Declared in the class body, so this property and the two below are left out of the data
     * class equals, hashCode, copy and toString.
     */
    override val passedMessage: String = "AAPI usages were not found."
    override val jobNotQualifiedMessage: String = ""
    override val rank: Int = getRank()
}
