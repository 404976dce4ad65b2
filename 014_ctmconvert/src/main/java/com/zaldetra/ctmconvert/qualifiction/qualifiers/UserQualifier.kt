/*
 * Builds the user part of a qualification report from two database results: all user names, and
 * the names that hold user-level authorizations. The summary reads both results and picks one of
 * three Manual_actions rows, depending on whether the authorization result is a failure and which
 * lists are non-empty. The sheet lists every user together with a per-user authorization flag. No
 * per-job rows are produced.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.UserHelixQualificationConfiguration
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.hasUserAuthorizationsLevelMessage
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

/**
 * Reports the users and points out those that have user-level authorizations.
 */
class UserQualifier(
    private val users: Either<DataBaseFailure, List<String>>,
    private val usersWithUserLevelAuthorization: Either<DataBaseFailure, List<String>>,
) : QualifierEM {
    override val configuration: UserHelixQualificationConfiguration = UserHelixQualificationConfiguration()

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        users.unableToExtractSummaryOrRunIfSuccess(configuration) { userNames ->
            val usersWithAuthorizations = usersWithAuthorizations()

            // This row is chosen when the authorization query failed. No count of authorized users
            // can be given, so the message stays empty, while the authorization recommendation is
            // still shown.
            val everyUserHasAuthorization = QualificationSummary(
                description = configuration.description,
                status = TestStatus.Manual_actions,
                resultMessage = "",
                numberOfItems = userNames.size.toString(),
                actionRequired = configuration.usersWithAuthorizationRecommendation,
                rank = configuration.rank,
            )
            val someUserHasAuthorization = QualificationSummary(
                description = configuration.description,
                status = TestStatus.Manual_actions,
                resultMessage = usersWithAuthorizations.size.toString() + " user(s) with User-Level authorizations were found.",
                numberOfItems = userNames.size.toString(),
                actionRequired = configuration.usersWithAuthorizationRecommendation,
                rank = configuration.rank,
            )
            // This row is used when users exist but none of them is in the authorization list, so
            // it gives the general recommendation instead of the authorization one.
            val noUserWithAuthorization = QualificationSummary(
                description = configuration.description,
                status = TestStatus.Manual_actions,
                resultMessage = "",
                numberOfItems = userNames.size.toString(),
                actionRequired = configuration.recommendation,
                rank = configuration.rank,
            )
            // The order of the checks matters, because the failure check must come before the
            // intersection is consulted. For example, 5 users of whom 2 are authorized give the
            // second row, with "2 user(s)..." and 5 items. With no users and a readable
            // authorization list, the result is null.
            when {
                usersWithUserLevelAuthorization.isLeft() -> everyUserHasAuthorization
                usersWithAuthorizations.isNotEmpty() -> someUserHasAuthorization
                userNames.isNotEmpty() -> noUserWithAuthorization
                else -> null
            }
        }

    /**
     * Intersects the two lists as a set, so a name listed twice counts once and names found only
     * in the authorization list are ignored.
     */
    private fun usersWithAuthorizations(): Set<String> =
        users.orEmpty().intersect(usersWithUserLevelAuthorization.orEmpty().toSet())

    override fun toSheetData(): List<SheetData> =
        users.sheetsDataOrEmpty { userNames ->
            val headers = listOf("Name", "Type", "Has User-level authorization")
            val sheetName = "Roles and Users"
            // Each user gets one row. The third column comes from the helper, which is given the
            // whole authorization result, failure included.
            val rows = userNames.map { userName ->
                listOf(userName, "User", userName.hasUserAuthorizationsLevelMessage(usersWithUserLevelAuthorization))
            }

            SheetData(sheetName, headers, rows)
        }

    /**
     * This qualifier reports per-user data through the sheet, so it has no job rows.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()
}
