/*
 * Holds one agent and user pair for run-as-users qualification, and its isQualified value is
 * always false.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.qualifiction.QualificationResult
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

internal data class RunAsUsersResult(val agent: String, val user: String, override val qualificationTestConfiguration: QualificationTestConfiguration) : QualificationResult {
    override var isQualified = false
        private set
}
