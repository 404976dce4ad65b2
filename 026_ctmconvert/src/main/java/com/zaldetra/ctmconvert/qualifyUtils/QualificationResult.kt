/*
 * The outcome of one qualification check, paired with the configuration that defined it.
 */
package com.zaldetra.ctmconvert.qualifyUtils

interface QualificationResult {
    val isQualified: Boolean
    val qualificationTestConfiguration: QualificationTestConfiguration
}
