/*
 * Reports roles found in the extracted data. qualify passes the roles result to two builders: one
 * makes a summary row from the count and one makes a "Roles and Users" sheet with one row per
 * role. Results are appended with +=, so repeated qualify calls add to earlier rows rather than
 * replacing them.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.qualify.configuration.RolesTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class LocalRolesQualifier : EmQualifier {
    private var summaryRows: List<QualificationSummary> = emptyList()
    private var sheetDatalist: List<SheetData> = emptyList()
    override fun qualify(data: ExtractedData) {
        data.roles.let { rolesList ->
            summaryRows += createSummaryExcelRows(rolesList)
            sheetDatalist += createSheetData(rolesList)
        }
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        summaryRows


    override fun toSheetData(): List<SheetData> =
        sheetDatalist

    /**
     * Turns a database failure into an empty list so sheet rows can be built without handling the
     * failure.
     */
    private fun <T> Either<DataBaseFailure, List<T>>.orEmpty() =
        this.getOrElse { emptyList() }

    /**
     * A fresh configuration is made on each call; any non-zero count gives Manual_actions with
     * that count, zero gives Pass with 0.
     */
    private fun createSummaryExcelRows(rolesList: Either<DataBaseFailure, List<String>>): List<QualificationSummary> {
        val configuration = RolesTestConfiguration()
        return rolesList.unableToExtractSummaryOrRunIfSuccess(configuration) {
            val numberOfEntities = it.size
            if (numberOfEntities != 0) configuration.toQualificationSummary(TestStatus.Manual_actions,
                numberOfEntities)
            else configuration.toQualificationSummary(TestStatus.Pass,
                0)
        }
    }

    private fun createSheetData(rolesResult: Either<DataBaseFailure, List<String>>) =
        rolesResult.sheetsDataOrEmpty({
            SheetData(
                sheetName = rolesAndUsersSheetName,
                header = usersSheetHeaders,
                sheetRows = rolesResult
                    .orEmpty()
                    .toRow("Role") { "" }
            )
        })

    /**
     * Each row has three values in header order: name, the given type, and userLevelException
     * applied to the name, which by default repeats the name.
     */
    private fun List<String>.toRow(
        type: String,
        userLevelException: (String) -> String = { it }
    ): List<List<String>> {
        return this.map { entity ->
            val userLevelException = userLevelException(entity)
            listOf(entity, type, userLevelException)
        }
    }
}
