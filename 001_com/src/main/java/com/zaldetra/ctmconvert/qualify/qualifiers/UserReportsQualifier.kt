/*
 * Builds one summary row counting user reports and one sheet listing each report with its owner
 * and the users it is shared with. Each qualify call appends to both lists, and toSummaryExcelRows
 * and toSheetData return what has built up so far. The summary is built from the Either of reports
 * as extracted. The sheet reads the reports and the shared-report links with any failure replaced
 * by an empty list, so a failed report extraction adds no sheet.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.SharedUserReport
import com.zaldetra.ctmconvert.databaseCommon.UserReport
import com.zaldetra.ctmconvert.qualify.configuration.UserReportsTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

/**
 * Qualifier which create information about shared user reports where user report owner
 * user name and user names that reports are shared with them
 */
class UserReportsQualifier : EmQualifier {

    private var summeryRows: List<QualificationSummary> = listOf()
    private var sheetDatalist: List<SheetData> = listOf()


    override fun qualify(data: ExtractedData) {
        val userReportsList = data.userReport
        // The Either is passed whole so that the helper sees an extraction failure, unlike the
        // sheet path below.
        summeryRows += createSummaryExcelRows(UserReportsTestConfiguration(), userReportsList)
        sheetDatalist += createSheetData(
            userReportsList.getOrElse { emptyList() },
            data.userSharedReport.getOrElse { emptyList() }
        )

    }


    private fun createSummaryExcelRows(
        userReportsTestConfiguration: UserReportsTestConfiguration,
        userReportsList: Either<DataBaseFailure, List<UserReport>>
    ): List<QualificationSummary> {
        return userReportsList.unableToExtractSummaryOrRunIfSuccess(userReportsTestConfiguration) {
            // Any report needs manual action, counted per report: 3 reports give Manual_actions
            // with 3, while none give Pass with 0.
            if (it.isNotEmpty())
                userReportsTestConfiguration.toQualificationSummary(TestStatus.Manual_actions, it.size)
            else
                userReportsTestConfiguration.toQualificationSummary(TestStatus.Pass, 0)
        }
    }


    private fun createSheetData(
        userReportsList: List<UserReport>,
        sharedWithUsers: List<SharedUserReport>
    ): List<SheetData> {
        // With no reports no sheet is added at all, not even one holding only the headers.
        return if (userReportsList.isNotEmpty())
            listOf(
                SheetData(
                    userReportsSheetName, userReportSheetHeaders,
                    userReportsList.map {
                        // Cell order must match userReportSheetHeaders: name, owner, then
                        // shared-with users.
                        listOf(
                            it.name,
                            it.userName,
                            sharedWithUsersColumn(sharedWithUsers, it)
                        )
                    }
                )
            )
        else listOf()
    }

    /**
     * Every link is scanned for every report, keeping those whose reportId equals the report's id.
     * Links to users a and b give "a, b", and no match falls back to the fixed text.
     */
    private fun sharedWithUsersColumn(
        sharedWithUsers: List<SharedUserReport>,
        report: UserReport
    ) = sharedWithUsers.filter { reportConnection -> reportConnection.reportId == report.id }
        .joinToString(", ") { reportConn -> reportConn.userName }
        .ifEmpty {
            "Not shared with any users"
        }


    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return summeryRows
    }

    override fun toSheetData(): List<SheetData> {
        return sheetDatalist
    }


}

const val userReportsSheetName = "User Reports"
/**
 * These three headers line up with the three cells built per report.
 */
val userReportSheetHeaders = listOf("User Report Name", "Owner", "Shared-with Users")
