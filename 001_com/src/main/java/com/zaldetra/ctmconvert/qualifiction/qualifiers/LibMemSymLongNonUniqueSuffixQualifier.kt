/*
 * Finds LIBMEMSYM paths whose generated pool names collide, and reports them as a summary row, a
 * detail sheet and per-job rows for the qualification report. At construction, each path key is
 * passed through makeValidPoolName, and the class keeps only the paths whose pool name occurs more
 * than once. All three output methods read that precomputed map, so results reflect the folders as
 * they were when the qualifier was built.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.LibMemSymLongNonUniqueSuffixQualifierConfiguration
import com.zaldetra.ctmconvert.aapiclient.FoldersResult
import com.zaldetra.ctmconvert.makeValidPoolName
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus

class LibMemSymLongNonUniqueSuffixQualifier(
    private val folders: FoldersResult
) : QualifierServer {

    override val configuration = LibMemSymLongNonUniqueSuffixQualifierConfiguration()
    /**
     * Maps each LIBMEMSYM path to its usage entries; its keys drive collision detection.
     */
    private val libMemSymPathAndUsages = folders.folder.libMemSymPathAndUsages
    // Pool names that are generated from more than one LIBMEMSYM path
    private val nonUniqueSuffixValue = libMemSymPathAndUsages.keys
        .map { makeValidPoolName(it) }
        .groupingBy { it }
        .eachCount()
        .filter { it.value > 1 }
    /**
     * Keeps every colliding path, not one per name: two paths mapping to one pool name give two
     * entries here but one in nonUniqueSuffixValue.
     */
    private val libmemsymsWithNonUniqueSuffix = libMemSymPathAndUsages.filter {
        nonUniqueSuffixValue.containsKey(makeValidPoolName(it.key))
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> = listOf(
        when {
            // Passes only when no pool name has a count above one.
            nonUniqueSuffixValue.isEmpty() -> {
                QualificationSummary(
                    description = configuration.description,
                    status = TestStatus.Pass,
                    resultMessage = configuration.passedMessage,
                    actualValue = "0",
                    recommendation = "",
                    rank = configuration.rank
                )
            }
            else -> {
                QualificationSummary(
                    description = configuration.description,
                    status = TestStatus.Manual_actions,
                    resultMessage = configuration.resultMessage,
                    actualValue = libmemsymsWithNonUniqueSuffix.size.toString(),
                    recommendation = configuration.recommendation,
                    rank = configuration.rank
                )
            }
        }
    )

    override fun toSheetData(): List<SheetData> {
        val headers = listOf(
            "Original LIBMEMSYM Path",
            "Generated Pool Name",
            "Number of jobs using this LIBMEMSYM file",
            "Comment"
        )
        val rows = libmemsymsWithNonUniqueSuffix.map {
            // One row per colliding path; the third column counts that path's usage entries.
            listOf(it.key, makeValidPoolName(it.key), it.value.size.toString(), "generated pool name is not unique.")
        }

        return listOf(SheetData("Identical LIBMEMSYM Pool Names", headers, rows))
    }

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> {
        // Flattens to one row per usage, so a job using two colliding files is listed twice.
        return libmemsymsWithNonUniqueSuffix.flatMap { (libmemsymFile, usages) ->
            usages.map {
                // Each usage entry is resolved as a path to a job and folder name pair.
                val (jobName, folderName) = folders.folder.getJobAndFolderNamesFromPath(it)
                JobsNotQualified(
                    jobName,
                    folderName,
                    message = configuration.jobNotQualifiedMessage.format(libmemsymFile)
                )
            }
        }
    }


}
