/*
 * Checks a CTM conversion for folders that hold many jobs, and reports them as a summary row and a
 * spreadsheet. It asks the EM database for per-folder job counts, passing the configured threshold
 * and CTM name. That query result is held in a lazy property, so the database is read at most once
 * and both the summary and the sheet use the same result. Building the sheet also runs the folder
 * JSON size validator first.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either

import com.zaldetra.ctmconvert.LargeFoldersConfiguration
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.JobsCountPerFolder
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class LargeFoldersQualifier(
    private val emDatabase: EmDatabase,
    private val ctmName: String,
    private val foldersJsonSizeValidator: FoldersJsonSizeValidator,
    private val largeFoldersJobsCountThreshold: Int,
) : QualifierServer {

    override val configuration: LargeFoldersConfiguration = LargeFoldersConfiguration(largeFoldersJobsCountThreshold)

    /**
     * Lazy caches the whole Either, so a database failure is also reused rather than retried on
     * the second report.
     */
    private val results: Either<DataBaseFailure, List<JobsCountPerFolder>> by lazy {
        emDatabase.jobsCountPerFolders(largeFoldersJobsCountThreshold, ctmName)
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        results.unableToExtractSummaryOrRunIfSuccess(configuration) {
            configuration.toQualificationSummary(qualificationResult(it), it.size)
        }

    /**
     * Any returned folder is an incompatibility; for example, two folders give
     * Incompatibility_found with a count of 2 in the summary.
     */
    private fun qualificationResult(result: List<JobsCountPerFolder>): TestStatus =
        if (result.isEmpty()) TestStatus.Pass else TestStatus.Incompatibility_found

    override fun toSheetData(): List<SheetData> {
        foldersJsonSizeValidator.validateAndPrintMessage()
        return largeFoldersSheet()
    }

    private fun largeFoldersSheet() = results.sheetsDataOrEmpty {
        // An empty list yields null instead of a sheet that has only headers.
        if (it.isEmpty()) {
            null
        } else {
            val headers = largeFolderSheetHeaders()
            // Each row holds the folder name and its job count as text, in the same order as the
            // two headers.
            val rows = it.map { entry ->
                listOf(entry.folderName, entry.count.toString())
            }
            SheetData("Large Folders", headers, rows)
        }
    }

    private fun largeFolderSheetHeaders() = listOf(
        "Folder name",
        "Jobs count",
    )
}
