/*
 * Builds the local-user summary row and the "Roles and Users" sheet from the user lists in the
 * extracted data. Each qualify call appends to both stored lists, and toSummaryExcelRows and
 * toSheetData return whatever has accumulated, so calling qualify twice yields duplicate rows.
 * With no users the summary is Pass; otherwise it is Manual_actions, with the issue text and
 * recommendation replaced when some users also appear in the user-level authorization list.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.qualify.configuration.UserTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.hasUserAuthorizationsLevelMessage
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

internal class LocalUserQualifier : EmQualifier {
    private var summaryRows: List<QualificationSummary> = emptyList()
    private var sheetDatalist: List<SheetData> = emptyList()

    override fun qualify(data: ExtractedData) {
        val userList = data.users
        val usersWithUserLevelAuthorization = data.usersWithUserLevelAuthorization
        // Appends instead of replacing, so results from earlier qualify calls are kept.
        summaryRows = summaryRows + createSummeryExcelRows(userList, usersWithUserLevelAuthorization)
        sheetDatalist = sheetDatalist + createSheetData(userList, usersWithUserLevelAuthorization)
    }

    /**
     * Turns a failed extraction into an empty list, so a failed authorization query simply matches
     * no users.
     */
    private fun <T> Either<DataBaseFailure, List<T>>.orEmpty() =
        when (this) {
            is Either.Right -> value
            else -> emptyList()
        }

    private fun createSummeryExcelRows(
        users: Either<DataBaseFailure, List<String>>,
        usersWithUserLevelAuthorization: Either<DataBaseFailure, List<String>>,
    ): List<QualificationSummary> {
        val configuration = UserTestConfiguration()
        return users.unableToExtractSummaryOrRunIfSuccess(configuration) { usersAndRoles ->
            val numberOfEntities = usersAndRoles.size
            // An empty user list passes with zero instances found.
            if (numberOfEntities == 0) {
                configuration.toQualificationSummary(TestStatus.Pass, 0)
            } else {
                val baseSummary = configuration.toQualificationSummary(TestStatus.Manual_actions, numberOfEntities)
                val usersWithUserLevelAuthorizations =
                    usersWithUserLevelAuthorizations(usersWithUserLevelAuthorization, users)

                // Example: users [a, b, c] and authorized [b, x] intersect to {b}, giving "1
                // User(s) with User-Level authorizations were found."
                if (usersWithUserLevelAuthorizations.isNotEmpty()) {
                    baseSummary.copy(
                        whatIsTheIssue =
                            "${usersWithUserLevelAuthorizations.size} User(s) with User-Level" +
                                " authorizations were found.",
                        recommendation = configuration.usersWithUserLevelAuthorizationMessage,
                    )
                } else {
                    baseSummary
                }
            }
        }
    }

    /**
     * intersect returns a set, so a name repeated in the authorization list counts once, and names
     * absent from the user list are ignored.
     */
    private fun usersWithUserLevelAuthorizations(
        usersWithUserLevelAuthorization: Either<DataBaseFailure, List<String>>,
        users: Either<DataBaseFailure, List<String>>,
    ) = usersWithUserLevelAuthorization
        .orEmpty()
        .intersect(users.orEmpty().toSet())

    private fun createSheetData(
        usersResult: Either<DataBaseFailure, List<String>>,
        usersWithUserLevelAuthorization: Either<DataBaseFailure, List<String>>,
    ): List<SheetData> =
        usersResult.sheetsDataOrEmpty {
            // An empty user list returns null here instead of a sheet with no rows.
            if (it.isNotEmpty()) {
                SheetData(
                    "Roles and Users",
                    usersSheetHeaders,
                    usersResult.orEmpty().toRow(
                        type = "User",
                        userLevelException = {
                                user ->
                            hasUserAuthorizationsLevelMessage(user, usersWithUserLevelAuthorization)
                        },
                    ),
                )
            } else {
                null
            }
        }

    override fun toSummaryExcelRows(): List<QualificationSummary> = summaryRows

    override fun toSheetData(): List<SheetData> = sheetDatalist

    /**
     * Each user becomes a three-cell row of name, type and the callback's text; the default
     * callback repeats the name.
     */
    private fun List<String>.toRow(
        type: String,
        userLevelException: (String) -> String = { user -> user },
    ): List<List<String>> = map { listOf(it, type, userLevelException(it)) }
}
