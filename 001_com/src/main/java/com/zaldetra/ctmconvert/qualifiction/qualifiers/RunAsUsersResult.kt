/*
 * Carries an agent and user pair as a qualification result.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.qualifiction.QualificationResult
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

internal data class RunAsUsersResult(
	val agent: String,
	val user: String,
	override val qualificationTestConfiguration: QualificationTestConfiguration
	) : QualificationResult {

	/**
	 * Fixed to false, so getNotQualified keeps every instance.
	 */
	override val isQualified: Boolean = false
}
