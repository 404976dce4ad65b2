/*
 * Finds role names that clash when case is ignored and reports them as one summary row and, when
 * any clash exists, one sheet. The qualify step must run first, because both report methods read
 * the result it stores.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.qualify.configuration.DuplicateRoleNamesTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

const val duplicateRoleNamesSheetName = "Duplicated Role Names"

val duplicateRoleNamesSheetHeader = listOf("Role name")

class DuplicateRoleNamesQualifier : EmQualifier {

    private var uniqueRoleNameConfiguration = DuplicateRoleNamesTestConfiguration()
    // Set only by qualify, so calling either report method before it throws
    // UninitializedPropertyAccessException; each later qualify call replaces the earlier result.
    private lateinit var duplicatedRoleNames: Either<DataBaseFailure, List<String>>

    // Every spelling in a clashing group is kept, so ["Admin", "admin", "User"] gives ["Admin",
    // "admin"], and the later count is 2, not 1.
    override fun qualify(data: ExtractedData) {
        // Role names that collide when compared case-insensitively
        duplicatedRoleNames = data.roles.map { roles ->
            roles.groupBy(String::lowercase)
                .filterValues { it.size > 1 }
                .values.flatten()
        }
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        duplicatedRoleNames.unableToExtractSummaryOrRunIfSuccess(uniqueRoleNameConfiguration) {
            // The count passed along is the size of the flattened list, i.e. the number of
            // clashing names rather than the number of groups.
            if (it.isEmpty()) uniqueRoleNameConfiguration.toQualificationSummary(TestStatus.Pass, 0)
            else uniqueRoleNameConfiguration.toQualificationSummary(TestStatus.Manual_actions, it.size)
        }


    override fun toSheetData(): List<SheetData> {
        return duplicatedRoleNames.sheetsDataOrEmpty() {
            // No sheet is produced when nothing clashes; otherwise each name becomes a one-cell
            // row under the single "Role name" header.
            if (it.isEmpty()) null
            else SheetData(duplicateRoleNamesSheetName, duplicateRoleNamesSheetHeader, it.map { listOf(it) })
        }
    }
}
