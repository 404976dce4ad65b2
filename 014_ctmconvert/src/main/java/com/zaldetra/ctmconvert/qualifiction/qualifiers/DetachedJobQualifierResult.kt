/*
 * Pairs a job with whether it passed the detached-job check and the DetachedJobConfiguration used,
 * exposing both through QualificationResult.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.DetachedJobConfiguration
import com.zaldetra.ctmconvert.databaseCommon.Job
import com.zaldetra.ctmconvert.qualifiction.QualificationResult

data class DetachedJobQualifierResult(
    val job: Job,
    override val isQualified: Boolean,
    override val qualificationTestConfiguration: DetachedJobConfiguration
) : QualificationResult
