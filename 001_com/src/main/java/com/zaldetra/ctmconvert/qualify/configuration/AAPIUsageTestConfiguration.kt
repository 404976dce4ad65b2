/*
 * Holds the settings of the qualification check for Automation API usage. Description, messages,
 * enabled flag and recommendation are constructor defaults that a caller can override, while the
 * passed message, empty not-qualified message and rank are fixed in the body.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class AAPIUsageTestConfiguration(
    override val description: String = "Identify AAPI Usages",
    override val resultMessage: String = "AAPI usages were found.",
    override val enabled: Boolean = true,
    override val recommendation: String = """
        |Manually identify all scripts that issue Automation API requests.
        |To help you with this task, you can use the AAPI Usage sheet, which lists the hosts that use Automation API.
        |For each script, generate a new API token in Control-M SaaS based on the role associated with the relevant user.
        |Then update the script with the new token.
    """.trimMargin()
): QualificationTestConfiguration {
    override val passedMessage: String = "No AAPI usages were found."
    override val jobNotQualifiedMessage: String = ""
    /**
     * This runs after the two lines above, so getRank already sees them set.
     */
    override val rank: Int = getRank(this)
}
