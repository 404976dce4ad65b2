/*
 * Judges whether a Control-M server has large folders and records both a qualification summary and
 * spreadsheet rows for it. qualifyServer narrows the extracted data to one server and passes it to
 * runQualify. runQualify appends to two lists that this instance keeps across calls. Callers run
 * qualifyServer for every server before reading toSheetData and toSummaryExcelRows.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.JobsCountPerFolder
import com.zaldetra.ctmconvert.qualify.configuration.LargeFoldersTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class LargeFoldersQualifier : EmQualifier {

    /**
     * Grows with each qualifyServer call and is never cleared, so one instance collects results
     * for all servers it is given.
     */
    private val summary = mutableListOf<QualificationSummary>()

    private val sheet = mutableListOf<SheetData>()

    private fun runQualify(
        largeFoldersWithJobsCount: Either<DataBaseFailure, List<JobsCountPerFolder>?>,
        serverName: String
    ) {
        /**
         * The summary considers the verification successful
         * if no large folder was found.
         */
        summary += largeFoldersSummary(
            serverName = serverName,
            jobsCountPerFoldersData = largeFoldersWithJobsCount,
            largeFoldersTestConfiguration = LargeFoldersTestConfiguration()
        )
        // Sheet rows are built from the same per-server value as the summary, so both lists stay
        // in step for each server.
        sheet += createSheets(largeFoldersWithJobsCount, serverName)
    }

    override fun qualifyServer(data: ExtractedData, serverName: String) {
        // A failure stays a Left. On success the per-server lookup may give null when the server
        // has no entry, and that null is carried on to both the summary and the sheet.
        val largeFoldersWithJobsCount: Either<DataBaseFailure, List<JobsCountPerFolder>?> =
            when (val either = data.largeFoldersWithJobsCount) {
                is Either.Left -> Either.Left(either.value)
                is Either.Right -> Either.Right(either.value[serverName])
            }
        runQualify(largeFoldersWithJobsCount, serverName)
    }

    private fun createSheets(
        largeFoldersWithJobsCountData: Either<DataBaseFailure, List<JobsCountPerFolder>?>,
        serverName: String
    ) = sheetsDataOrEmpty(largeFoldersWithJobsCountData) { largeFoldersWithJobsCount ->
        largeFoldersWithJobsCount?.let {
            // Largest folders come first; counts 120 and 900 give the 900 row, then the 120 row.
            it.sortedByDescending { jobFolder ->
                jobFolder.count
            }.map { jobCountPerFolder ->
                listOf(
                    jobCountPerFolder.folderName,
                    jobCountPerFolder.count.toString(),
                    serverName
                )
            }.let { sheetRows ->
                if (sheetRows.isEmpty())
                    // An empty list yields no sheet rather than a sheet holding only its header.
                    null
                else
                    SheetData(
                        "Large Folders", listOf("Folder name", "Jobs count", "Control-M Server"),
                        sheetRows
                    )
            }
        }
    }

    private fun largeFoldersSummary(
        serverName: String,
        jobsCountPerFoldersData: Either<DataBaseFailure, List<JobsCountPerFolder>?>,
        largeFoldersTestConfiguration: LargeFoldersTestConfiguration
    ) = jobsCountPerFoldersData
        .unableToExtractSummaryOrRunIfSuccess(
            testConfiguration = largeFoldersTestConfiguration
        ) { jobsCountPerFolders ->
            when {
                // A null list produces no summary result.
                jobsCountPerFolders == null -> null
                // No large folders passes with a count of 0. Otherwise the test is Not_Qualified
                // and passes the number of large folders, so three folders give 3.
                jobsCountPerFolders.isEmpty() ->
                    largeFoldersTestConfiguration
                        .forServer(serverName)
                        .toQualificationSummary(TestStatus.Pass, recommendedMaximumNumberOfJobsInFolderCount = 0)
                else ->
                    largeFoldersTestConfiguration
                        .forServer(serverName)
                        .toQualificationSummary(
                            TestStatus.Not_Qualified,
                            recommendedMaximumNumberOfJobsInFolderCount = jobsCountPerFolders.size
                        )
            }
        }

    /**
     * Returns the live accumulated list, not a copy.
     */
    override fun toSheetData() = sheet

    override fun toSummaryExcelRows() = summary
}
