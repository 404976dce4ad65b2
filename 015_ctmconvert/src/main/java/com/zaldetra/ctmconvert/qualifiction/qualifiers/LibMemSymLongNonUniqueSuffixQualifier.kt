/*
 * Flags LIBMEMSYM paths whose generated pool names collide. It reports them as a summary row, a
 * detail sheet and one not-qualified row per usage. All of these come from two maps that are
 * computed once at construction from folders.folder.libMemSymPathAndUsages.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.LibMemSymLongNonUniqueSuffixQualifierConfiguration
import com.zaldetra.ctmconvert.aapiclient.FoldersResult
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus

/**
 * The migration tool generates a pool name by taking the last 40 characters of the LIBMEMSYM path,
 * so different paths may lead to the same pool name.
 */
class LibMemSymLongNonUniqueSuffixQualifier(private val folders: FoldersResult) : QualifierServer {

    override val configuration = LibMemSymLongNonUniqueSuffixQualifierConfiguration()

    /**
     * Declared before the two properties below, which read it during construction; moving it after
     * them would leave it uninitialised when they run.
     */
    private val libMemSymPathAndUsages = folders.folder.libMemSymPathAndUsages

    /**
     * Counts paths per generated pool name and keeps only names with more than one path, so empty
     * means no collisions.
     */
    private val nonUniqueSuffixValue = libMemSymPathAndUsages.keys.map { libMemSymPath -> generateLibMemSymPoolName(libMemSymPath) }.groupingBy { it }
            .eachCount()
            .filter { it.value > 1 }

    /**
     * Keeps every path whose pool name collides; for example "/x/A B" and "/x/A_B" both become
     * "/x/A_B", so both entries are kept.
     */
    private val libmemsymsWithNonUniqueSuffix = libMemSymPathAndUsages
            .filter { nonUniqueSuffixValue.containsKey(generateLibMemSymPoolName(it.key)) }


    /**
     * resultDetails counts colliding paths, not pool names, so two paths sharing one name report
     * 2.
     */
    override fun toSummaryExcelRows(): List<QualificationSummary> = listOf(when {
        nonUniqueSuffixValue.isEmpty() -> QualificationSummary(
                description = configuration.getDescription(),
                status = TestStatus.Pass,
                resultMessage = configuration.getPassedMessage(),
                resultDetails = "0",
                recommendation = "",
                rank = configuration.getRank())
        else -> QualificationSummary(
                description = configuration.getDescription(),
                status = TestStatus.Manual_actions,
                resultMessage = configuration.getResultMessage(),
                resultDetails = libmemsymsWithNonUniqueSuffix.size.toString(),
                recommendation = configuration.getRecommendation(),
                rank = configuration.getRank())

    })


    override fun toSheetData(): List<SheetData> = listOf(

            SheetData(
                    name = "Identical LIBMEMSYM Pool Names",
                    header = listOf("Original LIBMEMSYM Path", "Generated Pool Name", "Number of jobs using this LIBMEMSYM file", "Comment"),
                    rawData = libmemsymsWithNonUniqueSuffix
                            .map { (libmemsym, usages) ->
                                listOf(libmemsym, generateLibMemSymPoolName(libmemsym), usages.size.toString(), "generated pool name is not unique.")
                            })
    )

    /**
     * The path is truncated before characters are replaced, and each replacement swaps one
     * character for one, so the result is at most 40 characters long. For example, C:\a b\x.txt
     * becomes C_/a_b/x.txt.
     */
    private fun generateLibMemSymPoolName(key: String): String = key
            .takeLast(40)
            .replace("\\", "/")
            .replace(Regex("[^A-Za-z0-9/.]"), "_")

    /**
     * Produces one row per usage of each colliding path, so a path used by three jobs yields three
     * rows.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> =
            libmemsymsWithNonUniqueSuffix
                    .flatMap { (libmemsymFile, usages) ->
                        usages.map {
                            // Each usage is resolved to its folder and job names, and the message
                            // template is filled with the LIBMEMSYM path.
                            val (folderName, jobName) = folders.folder.getJobAndFolderNamesFromPath(it)
                            JobsNotQualified(folderName = folderName,
                                    jobName = jobName,
                                    comment = String.format(configuration.getJobNotQualifiedMessage(), libmemsymFile))
                        }
                    }


}
