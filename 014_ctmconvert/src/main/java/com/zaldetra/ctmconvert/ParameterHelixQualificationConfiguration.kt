/*
 * Configures the qualification check that reports Control-M Server system parameters with
 * non-default values, supplying its texts, enabled flag and rank as a
 * QualificationTestConfiguration.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class ParameterHelixQualificationConfiguration(
	override val description: String = "Non default value for Control-M SaaS server system parameters",
	val resultMessage: String = "Control-M Server system parameters with a non-default value were found.",
	val enabled: Boolean = true,
	val recommendation: String = "Manual Action:\n" +
			"Some of the Control-M Server system parameters have a non-default value.\n" +
			"Those parameters might not be supported in Control-M SaaS or may require a manual restart.\n" +
			"For a list of Control-M Server system parameters with non-default value, see the Server Parameters sheet."

) : QualificationTestConfiguration {
	val passedMessage: String = ""
	override val jobNotQualifiedMessage: String = ""
	/**
	 * Evaluated once during construction, after the constructor properties are set; because it
	 * sits outside the primary constructor, equals and copy ignore it.
	 */
	override val rank: Int = getRank(this)
}
