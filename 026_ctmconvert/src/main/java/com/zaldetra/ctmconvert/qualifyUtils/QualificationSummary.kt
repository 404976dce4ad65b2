/*
 * One summary row per test. As a data class, equal rows merge when collected into a set.
 */
package com.zaldetra.ctmconvert.qualifyUtils

data class QualificationSummary(
    val qualificationTestDescription: String,
    val testStatus: TestStatus,
    val whatIsTheIssue: String,
    val numberOfInstancesFound: String,
    val recommendation: String,
    val rank: Int
)
