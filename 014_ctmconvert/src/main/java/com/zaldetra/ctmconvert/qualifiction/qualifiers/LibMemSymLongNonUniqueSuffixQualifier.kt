/*
 * Flags LIBMEMSYM paths whose generated pool names collide, so that the jobs using them need
 * manual action. The constructor takes (path, job) pairs and derives a pool name for each distinct
 * path. It keeps the pairs whose pool name is shared by two or more distinct paths. These fields
 * are computed once at construction and feed the summary row, the detail sheet and the per-job
 * rows.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.LibMemSymLongNonUniqueSuffixQualifierConfiguration
import com.zaldetra.ctmconvert.databaseCommon.Job
import com.zaldetra.ctmconvert.makeValidPoolName
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus

@Suppress("FunctionName")
class LibMemSymLongNonUniqueSuffixQualifier (
    libmemsymVars: List<Pair<String, Job>>,
    ) : QualifierServer {
    override val configuration = LibMemSymLongNonUniqueSuffixQualifierConfiguration()

    private val libmemsymValues = libmemsymVars.map { (libmemsym, _) -> libmemsym }
        /**
         * Paths are deduplicated before mapping, so one path used by many jobs counts once. Only
         * different paths that map to the same pool name reach a count of 2 or more and are kept.
         */
        private val nonUniqueSuffixValue = libmemsymValues.distinct()
            .map(::makeValidPoolName)
            .groupingBy { it }
            .eachCount()
            .filter { it.value > 1 }
        /**
         * Holds one entry per job reference, so a colliding path used by three jobs appears three
         * times.
         */
        private val libmemsymsWithNonUniqueSuffix: List<Pair<String, Job>> = libmemsymVars.filter {
            nonUniqueSuffixValue.containsKey(makeValidPoolName(it.first))
        }

    override fun toSummaryExcelRows() = listOf (
            if (nonUniqueSuffixValue.isEmpty()){
                QualificationSummary(qualificationTestDescription = configuration.description,
                    testStatus = TestStatus.Pass,
                    whatIsTheIssue = configuration.passedMessage,
                    numberOfInstancesFound  = "0",
                    recommendation = "",

                    rank= configuration.rank)
            } else {
                QualificationSummary(qualificationTestDescription = configuration.description,
                    testStatus = TestStatus.Manual_actions,
                    whatIsTheIssue = configuration.resultMessage,
                    numberOfInstancesFound = libmemsymsWithNonUniqueSuffix.size.toString(),
                    recommendation = configuration.recommendation,
                    rank = configuration.rank)
            }
    )

    /**
     * Each distinct colliding path gets one row. Its job count is the number of exact matches of
     * that raw path.
     */
    override fun toSheetData(): List<SheetData> =
        listOf (
        SheetData(
            sheetName = longNonUniqueSuffixLibMemSymVariablesSheetName,
            header = listOf(
                "Original LIBMEMSYM Path",
                "Generated Pool Name",
                "Number of jobs using this LIBMEMSYM file",
                "Comment"
            ),
            sheetRows = libmemsymsWithNonUniqueSuffix
                .map { (libmemsymPath ) -> libmemsymPath }
                .distinct()
                .map { path ->
                    listOf(
                        path,
                        makeValidPoolName(path),
                        libmemsymValues.filter { it == path }.size.toString(),
                        "generated Pool Name is not unique."
                    )
                }
        )
    )

    /**
     * Each affected (path, job) pair gives one row, with the path filled into the message format.
     */
    override fun toJobsNotQualifiedExcelRows() =
        libmemsymsWithNonUniqueSuffix.map { (libmemsymPath, job) ->
            JobsNotQualified(
                parentFolderName = job.tableName,
                jobOrFolderName = job.jobName,
                whatIsTheIssue = String.format(
                    configuration.jobNotQualifiedMessage,
                    libmemsymPath
                )
            )
        }
}
