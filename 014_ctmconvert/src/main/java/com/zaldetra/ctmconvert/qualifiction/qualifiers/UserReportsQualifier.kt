/*
 * Reads user reports and their share records from EmDatabase and turns them into one summary row
 * and one sheet of report rows. `results` and `sheetRows` are lazy, so each runs its queries on
 * first access and reuses the outcome afterward. They query separately, and getUserReports runs
 * once for each. The summary looks only at how many report names came back. The sheet pairs each
 * report with the users it is shared with, matched by report id.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.UserReportsConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.SharedUserReport
import com.zaldetra.ctmconvert.databaseCommon.UserReport
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.getQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary

class UserReportsQualifier(emDatabase: EmDatabase) : QualifierEM {

    override val configuration: UserReportsConfigurationHelix = UserReportsConfigurationHelix()

    /**
     * Keeps a database failure as the Left value instead of replacing it, so
     * getQualificationSummary receives it along with the names.
     */
    val results: Either<DataBaseFailure, List<String>> by lazy {
        emDatabase.getUserReports().map {
            it.map { userReport -> userReport.name }.toList()
        }
    }

    /**
     * A failure in either query becomes an empty list here, so a failed read gives a sheet with
     * headers and no rows instead of an error.
     */
    val sheetRows: List<List<String>> by lazy {
        createSheetRows(
            emDatabase.getUserReports().getOrElse { emptyList() },
            emDatabase.getSharedUserReports().getOrElse { emptyList() },
        )
    }

    override fun toSummaryExcelRows() =
        listOfNotNull(
            results.getQualificationSummary(
                configuration
            ) {
                // Any report at all means manual actions. For example, three reports give
                // Manual_actions with count 3, and none give Pass with count 0.
                configuration.toQualificationSummary(
                    if (it.isEmpty()) TestStatus.Pass else TestStatus.Manual_actions,
                    it.size
                )
            }
        )

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> {
        return emptyList() // irrelevant
    }

    override fun toSheetData(): List<SheetData> =
        listOf(
            SheetData(
                sheetName = userReportSheetName,
                headers = userReportSheetHeaders,
                rows = sheetRows
            )
        )

    /**
     * Builds one row per user report, with cells in the order of userReportSheetHeaders: name,
     * owner, then shared-with users. Share records whose report id matches no listed report are
     * ignored.
     */
    private fun createSheetRows(userReportsList: List<UserReport>, sharedWithUsers: List<SharedUserReport>): List<List<String>> {
        return if (userReportsList.isNotEmpty()) {
            userReportsList.map { userReport ->
                listOf(
                    userReport.name,
                    userReport.userName,
                    sharedWithUsersColumn(sharedWithUsers, userReport)
                )
            }
        } else {
            emptyList()
        }
    }

    private fun sharedWithUsersColumn(
        sharedWithUsers: List<SharedUserReport>,
        userReport: UserReport
    ): String {
        // Collects the user names of every share whose reportId equals this report's id. For
        // example, two matches "u1" and "u2" give "u1, u2".
        val usersList = sharedWithUsers.filter { it.reportId == userReport.id }.joinToString(", ") { it.userName }
        return when {
            // An empty joined string means no share record matched the report id.
            usersList.isEmpty() -> "Not shared with any users"
            else -> usersList
        }
    }

}
