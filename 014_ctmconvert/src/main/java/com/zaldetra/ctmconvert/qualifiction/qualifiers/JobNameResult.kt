/*
 * Holds one job-name count row, whether it qualified, and the configuration it was judged under,
 * as a QualificationResult.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.JobNameConfiguration
import com.zaldetra.ctmconvert.databaseCommon.JobNameCountGroupByTableId
import com.zaldetra.ctmconvert.qualifiction.QualificationResult

data class JobNameResult(
    val jobName: JobNameCountGroupByTableId,
    override val isQualified: Boolean,
    override val qualificationTestConfiguration: JobNameConfiguration,
): QualificationResult
