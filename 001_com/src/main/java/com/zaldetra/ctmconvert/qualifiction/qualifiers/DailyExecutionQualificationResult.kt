/*
 * Records one daily execution count together with whether it qualified and the test configuration
 * that judged it, as a QualificationResult.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.databaseCommon.DailyCount
import com.zaldetra.ctmconvert.qualifiction.QualificationResult
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class DailyExecutionQualificationResult(
    val dailyExecution: DailyCount,
    override val isQualified: Boolean,
    override val qualificationTestConfiguration: QualificationTestConfiguration
) :
    QualificationResult
