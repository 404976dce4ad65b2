/*
 * Qualification outcome for one agent, keeping its name and nullable operating system together
 * with the pass flag and the test configuration used.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

import com.zaldetra.ctmconvert.qualifiction.QualificationResult
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class AgentsResult(
    val agentName: String,
    val operatingSystem: String?,
    override val qualificationTestConfiguration: QualificationTestConfiguration,
    override val isQualified: Boolean,
) : QualificationResult
