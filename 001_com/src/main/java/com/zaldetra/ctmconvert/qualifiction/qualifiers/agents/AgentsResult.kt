/*
 * Records whether one named agent qualified under a given test configuration; the operating system
 * and version are nullable, so code that reads them has to handle null.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

import com.zaldetra.ctmconvert.qualifiction.QualificationResult
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class AgentsResult(
    val agentName: String,
    val operatingSystem:String?,
    val version: String?,
    override val qualificationTestConfiguration: QualificationTestConfiguration,
    override val isQualified: Boolean
):QualificationResult
