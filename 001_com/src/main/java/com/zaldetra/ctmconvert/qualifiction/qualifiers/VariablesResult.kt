/*
 * Pairs one Variable with its qualification outcome and the test configuration that judged it, so
 * the pair can be handled as a QualificationResult.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.databaseCommon.Variable
import com.zaldetra.ctmconvert.qualifiction.QualificationResult
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class  VariablesResult(
    val variable: Variable,
    override val isQualified: Boolean,
    override val qualificationTestConfiguration: QualificationTestConfiguration
): QualificationResult
