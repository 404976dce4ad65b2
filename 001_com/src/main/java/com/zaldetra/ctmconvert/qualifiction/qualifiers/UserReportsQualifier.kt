/*
 * Reports user-owned reports as a summary that counts them and a sheet listing each report with
 * its owner and the users it is shared with. The results and sheetRows properties are lazy, and
 * each calls getUserReports on its own. Reading both therefore queries user reports twice per
 * instance, once for each property on first access. A failure reaches the summary as a Left, while
 * the sheet turns failures into empty lists.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import arrow.core.Either.Left
import arrow.core.Either.Right
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.UserReportsConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.SharedUserReport
import com.zaldetra.ctmconvert.databaseCommon.UserReport
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.getQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary

class UserReportsQualifier(emDatabase: EmDatabase): QualifierEM {
    override val configuration = UserReportsConfigurationHelix()
    /**
     * Keeps only the report names; a Left is rebuilt unchanged so the failure reaches the summary.
     */
    val results: Either<DataBaseFailure, List<String>> by lazy {
        val userReports = emDatabase.getUserReports()
        when (userReports) {
            is Right -> Right(userReports.value.map { it.name }.toList())
            is Left -> Left(userReports.value)
        }
    }

    /**
     * A failure of either query becomes an empty list; if only the shared query fails, every
     * report shows as not shared.
     */
    val sheetRows: List<List<String>> by lazy {
        createSheetRows(emDatabase.getUserReports().getOrElse { listOf() },
            emDatabase.getSharedUserReports().getOrElse { listOf() })
    }

    /**
     * listOfNotNull drops the entry when getQualificationSummary yields null, leaving no summary
     * row.
     */
    override fun toSummaryExcelRows(): List<QualificationSummary> = listOfNotNull(
        results.getQualificationSummary(configuration) {
            // An empty name list passes with count 0; for example, 4 names give Manual_actions
            // with count 4.
            configuration.toQualificationSummary(testStatus = if (it.isEmpty()) TestStatus.Pass else TestStatus.Manual_actions,
                count = it.size)
        })

    private fun createSheetRows(userReportsList: List<UserReport>, sharedWithUsers: List<SharedUserReport>) =
        when(userReportsList.isNotEmpty()) {
            true -> userReportsList.map {
                listOf(it.name,
                    it.userName,
                    sharedWithUsersColumn(sharedWithUsers, it))}
            false -> listOf()
        }

    private fun sharedWithUsersColumn(sharedWithUsers: List<SharedUserReport>, userReport: UserReport): String {
        // Matches shared entries to the report by reportId; for example, report id 7 shared with
        // u1 and u2 gives "u1, u2".
        val usersWithAccess = sharedWithUsers
            .filter { sharedUserReport ->
                sharedUserReport.reportId == userReport.id }
            .joinToString(", ") { it.userName }

        // An empty joined string falls back to fixed text, so the column is never blank.
        return usersWithAccess.takeIf { it.isNotEmpty() } ?: "Not shared with any users"
    }

    /**
     * Reading sheetRows here triggers its lazy queries on the first call.
     */
    override fun toSheetData(): List<SheetData> = listOf(
        SheetData(sheetName = "User Reports", header = userReportSheetHeaders, sheetRows = sheetRows))
}
