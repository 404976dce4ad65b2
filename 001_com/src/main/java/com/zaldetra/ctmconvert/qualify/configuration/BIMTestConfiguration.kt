/*
 * Holds the settings of the qualification check for BIM use of periodic calendars, whose
 * recommendation and passed message are empty.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class BIMTestConfiguration(
    override val description: String = "Identify BIM usage of Periodic Calendars.",
    override val resultMessage: String = "Periodic Statistics are not available in Control-M SaaS.",
    override val enabled: Boolean = true,
    override val recommendation: String = """""".trimIndent()
): QualificationTestConfiguration {
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""
    /**
     * This is set last, after the body's other properties, so getRank reads them already
     * initialized.
     */
    override val rank: Int = getRank(this)
}
