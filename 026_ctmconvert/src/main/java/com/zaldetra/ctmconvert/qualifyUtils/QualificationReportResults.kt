/*
 * Bundles the summary rows, failing jobs, extra sheets and discovered entities from a
 * qualification run, plus a flag that defaults to continuing migration.
 */
package com.zaldetra.ctmconvert.qualifyUtils

import com.zaldetra.ctmconvert.qualifiction.DiscoveredEntities

data class QualificationReportResults(
    val summary: Collection<QualificationSummary>,
    val jobsNotQualified: List<JobsNotQualified>,
    val sheets: List<SheetData> = emptyList(),
    val discoveredEntities: DiscoveredEntities,
    val shouldContinueToMigration: Boolean = true
) {
    /**
     * Takes the summaries as a List and stores them through toSet, so equal rows collapse into
     * one; the migration flag keeps its default of true.
     */
    constructor(
        summary: List<QualificationSummary>,
        jobsNotQualified: List<JobsNotQualified>,
        sheets: List<SheetData> = emptyList(),
        discoveredEntities: DiscoveredEntities = DiscoveredEntities.empty
    ) : this(summary.toSet(), jobsNotQualified, sheets, discoveredEntities)
}
