/*
 * Builds the users summary row and a users sheet from two results fetched earlier: all user names,
 * and the names that have user-level authorization. The summary relies on the first result
 * succeeding; the second result only chooses the issue text. The sheet lists every user and adds a
 * column derived from the second result.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.UserHelixQualificationConfiguration
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.hasUserAuthorizationsLevelMessage
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class UserQualifier(private val users: Either<DataBaseFailure, List<String>>,
                    private val usersWithUserLevelAuthorization: Either<DataBaseFailure, List<String>>) : QualifierEM {
    override val configuration = UserHelixQualificationConfiguration()

    override fun toSummaryExcelRows(): List<QualificationSummary> = users.unableToExtractSummaryOrRunIfSuccess(
            configuration) {
        // Computed before the branch choice, even when the chosen branch does not use it.
        val usersWithAuthorizations = usersWithAuthorizations()
        val qualificationSummary = QualificationSummary(configuration.description,
                TestStatus.Manual_actions,
                "",
                it.size.toString(),
                configuration.usersWithAuthorizationRecommendation,
                configuration.rank)

        // Branch order matters. A failed authorization lookup keeps the plain summary. If
        // authorized users are found, the issue text is set. Otherwise a non-empty user list gets
        // the general recommendation, and an empty one gives null. For example, users [a, b, c]
        // and authorized [b, x] intersect to {b}, which gives "1 user(s) with User-Level
        // authorizations were found."
        when {
            // If there was an error while querying users with userLevel authorization, don't add any other messages
            usersWithUserLevelAuthorization.isLeft() -> qualificationSummary
            usersWithAuthorizations.isNotEmpty() -> qualificationSummary.copy(
                    whatIsTheIssue = "${usersWithAuthorizations.size} user(s) with User-Level authorizations were found.")

            it.isNotEmpty() -> qualificationSummary.copy(recommendation = configuration.recommendation)
            else -> null
        }
    }

    private fun usersWithAuthorizations(): Set<String> {
        // The intersection keeps only names present in both lists and drops duplicates, so the
        // count is of distinct users.
        return users.orEmpty().intersect((usersWithUserLevelAuthorization.orEmpty()).toSet())
    }

    override fun toSheetData(): List<SheetData> = users sheetsDataOrEmpty {
        val headers = listOf("Name", "Type", "Has User-level authorization")
        // One row per entry in users, in list order; duplicates stay here, unlike in the set used
        // for the summary.
        val rows = it.map { userName ->
            listOf(userName,
                    "User",
                    hasUserAuthorizationsLevelMessage(userName, usersWithUserLevelAuthorization))
        }
        SheetData("Roles and Users", headers, rows)
    }
}
