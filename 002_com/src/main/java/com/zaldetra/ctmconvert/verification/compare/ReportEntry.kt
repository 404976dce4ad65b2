/*
 * Pairs the ctm and vendor entities with their list of comparison results.
 */
package com.zaldetra.ctmconvert.verification.compare

data class ReportEntry(
    val ctm: Entity,
    val vendor: Entity,
    val comparisonResults: List<ComparisonResult>,
    val ctmServerName: String = ""
)
