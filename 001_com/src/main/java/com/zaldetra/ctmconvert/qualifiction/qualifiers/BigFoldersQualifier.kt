/*
 * Reports folders from the EM database that come back from a job-count query using the configured
 * threshold and the given ctmName. The query result is loaded lazily and shared by both outputs:
 * an Excel summary row with a pass or incompatibility status, and a "Large Folders" sheet.
 * Building the sheet first runs the folder JSON size validator.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.BigFoldersConfiguration
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.JobsCountPerFolder
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

internal class BigFoldersQualifier(
    private val emDatabase: EmDatabase,
    private val ctmName: String,
    private val foldersJsonSizeValidator: FoldersJsonSizeValidator
) : QualifierServer {
    override val configuration: BigFoldersConfiguration = BigFoldersConfiguration()

    /**
     * Queried on first access and then reused, so the summary and the sheet both read the same
     * folder list from a single database call.
     */
    private val results by lazy {
        emDatabase.jobsCountPerFolders(configuration.jobsInFolderThreshold, ctmName)
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        // On success the helper passes the folder list to this block, and the summary gets a
        // status plus the number of folders.
        return results.unableToExtractSummaryOrRunIfSuccess(configuration) {
            configuration.toQualificationSummary(it.qualificationResult(), it.size)
        }
    }

    private fun List<JobsCountPerFolder>.qualificationResult(): TestStatus {
        // Any returned folder counts as an incompatibility. For example, two folders give
        // Incompatibility_found with a size of 2.
        return if (isEmpty()) TestStatus.Pass else TestStatus.Incompatibility_found
    }

    /**
     * This check reports whole folders, so it never produces per-job rows.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()

    override fun toSheetData(): List<SheetData> {
        // The validator runs, and prints its message, on every call, before the sheet is built.
        foldersJsonSizeValidator.validateAndPrintMessage()
        return largeFoldersSheet()
    }

    private fun largeFoldersSheet() =
        results.sheetsDataOrEmpty { result ->
            if (result.isEmpty()) return@sheetsDataOrEmpty null
            SheetData(
                sheetName = "Large Folders",
                header = largeFolderSheetHeaders(),
                sheetRows = result.map { listOf(it.folderName, it.count.toString()) }
            )
        }


    private fun largeFolderSheetHeaders() =
        listOf("Folder name", "Jobs count")

}
