/*
 * Holds the wording and on/off switch for a qualification check that reports Self Service
 * definitions and rules. Constructor defaults can be overridden per instance, while the passed and
 * not-qualified messages are fixed in the body.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class SelfServicesConfigurationHelix(
    override val description: String = "Identify Control-M Self Service (SLS) Services Definitions and Rules",
    override val resultMessage: String = "Self Service Definitions and Rules were found.",
    override val enabled: Boolean = true,
    override val recommendation: String = """
        Address the warning:
        Self Service Definitions and Rules are not supported in Control-M SaaS.
        For a list of the Self Service Definitions and Rules found, see the Self Services sheet.
    """.trimIndent()
) : QualificationTestConfiguration {
    override val passedMessage: String = "Self Service Definitions and Rules were not found"
    override val jobNotQualifiedMessage: String = ""
    /**
     * This is initialized after the two body messages above, so getRank receives an object whose
     * properties are already set; because it sits outside the constructor, equals ignores it.
     */
    override val rank = getRank(this)
}
