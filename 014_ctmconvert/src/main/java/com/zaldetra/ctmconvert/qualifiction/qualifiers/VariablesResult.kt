/*
 * Result of qualifying one Variable, pairing it with its pass or fail flag and the test
 * configuration that judged it.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.databaseCommon.Variable
import com.zaldetra.ctmconvert.qualifiction.QualificationResult
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class VariablesResult (
    val variable: Variable,
    override val isQualified: Boolean,
    override val qualificationTestConfiguration: QualificationTestConfiguration
) : QualificationResult
