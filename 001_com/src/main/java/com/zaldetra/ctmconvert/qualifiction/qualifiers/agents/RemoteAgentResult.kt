/*
 * Holds a remote host name with its test configuration as a qualification result whose isQualified
 * is fixed at false.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

import com.zaldetra.ctmconvert.qualifiction.QualificationResult
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

internal data class RemoteAgentResult(
        val remoteHostName: String,
        override val qualificationTestConfiguration: QualificationTestConfiguration
) : QualificationResult {
    override val isQualified: Boolean = false
}
