/*
 * Turns two role lookups, each either a failure or a list, into at most one summary row and one
 * sheet of role names. The summary checks for failures first, so the later branches only read
 * successful results. The sheet lists role headers only, and rolesData matters only when it is a
 * failure.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.RoleHelixQualificationConfiguration
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import io.swagger.client.model.RoleData
import io.swagger.client.model.RoleHeader

const val rolesAndUsersSheetName = "Roles and Users"

val usersAndRolesHeaders = listOf("Name", "Type", "Has User-level authorization")
/**
 *  Reports the existing roles in the summary and lists them in the roles and users sheet.
 */
class RoleQualifier(private val roles: Either<ApiFailure, List<RoleHeader>>, private val rolesData: Either<ApiFailure, List<RoleData>>): QualifierEM {

    override val configuration = RoleHelixQualificationConfiguration()

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        val result = when {
            // If either lookup failed, the summary is built from both Eithers; this branch must
            // stay first so the later orDefault calls only see successful values.
            roles.isLeft() || rolesData.isLeft() -> configuration.toQualificationSummary(roles, rolesData)
            // Both lookups succeeded and roles exist: a warning row whose count is the number of
            // role headers, for example 3 roles gives "3".
            roles.orDefault().isNotEmpty() -> QualificationSummary(
                configuration.description,
                TestStatus.Automatic_adjustment_with_warning,
                configuration.resultMessage,
                roles.orDefault().size.toString(),
                configuration.recommendation,
                configuration.rank
            )
            else -> null
        }
        // Success with no roles gives null, so an empty list and no summary row.
        return listOfNotNull(result)
    }

    // One row per role header: its name, a fixed type of "Role" and a blank authorization column.
    override fun toSheetData(): List<SheetData> = listOf(
        SheetData(rolesAndUsersSheetName, usersAndRolesHeaders, roles.orDefault().map { listOf(it.name, "Role", "") })
    )

    // Roles never add rows to the not-qualified jobs list.
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()
}
