/*
 * Reports role names that clash when case is ignored, together with the renames made for them. The
 * clashing names are read lazily from the database. The rename map is filled at construction from
 * the passed role data. The summary row counts the renames, and the sheet lists each clashing name
 * next to its new name.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.DuplicateCaseInsensitiveRoleNamesTestConfiguration
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.fixDuplicatedRoleName
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

import io.swagger.client.model.RoleData

class DuplicateRoleNamesQualifier(roleData: List<RoleData>, emDatabase: EmDatabase) : QualifierEM {

    override val configuration: QualificationTestConfiguration = DuplicateCaseInsensitiveRoleNamesTestConfiguration()

    /**
     * Groups the names by lowercase and keeps every member of each group larger than one. For
     * example, Admin, admin and Ops give Admin and admin. A database failure stays in the Either.
     */
    private val duplicateRoleNames by lazy {
       emDatabase.getRoles().map { roles -> roles
           .groupBy { it.lowercase() }
           .filter { it.value.size > 1 }
           .values
           .flatten()
       }
    }

    /**
     * The map is filled once, when the object is built, by fixDuplicatedRoleName. Its size is the
     * count shown in the summary.
     */
    private val changedRolesNames = mutableMapOf<String, String>().also { roleData.fixDuplicatedRoleName(it) }

    /**
     * Pass with 0 only when no role was renamed. Otherwise the row warns of an automatic
     * adjustment and gives the number of renames.
     */
    override fun toSummaryExcelRows(): List<QualificationSummary> = duplicateRoleNames.unableToExtractSummaryOrRunIfSuccess(configuration) {
        if (changedRolesNames.isEmpty()) configuration.toQualificationSummary(
            TestStatus.Pass,
            0
        ) else configuration.toQualificationSummary(TestStatus.Automatic_adjustment_with_warning, changedRolesNames.size)
    }

    /**
     * Only clashing names that were actually renamed get a row, pairing the old name with the new
     * one. An empty clash list gives no sheet.
     */
    override fun toSheetData(): List<SheetData> = duplicateRoleNames.sheetsDataOrEmpty { l ->
        if (l.isEmpty()) null else SheetData(
            "Duplicate Case-Insensitive Role",
            duplicateRoleNamesSheetHeaders,
            l.filter { changedRolesNames.keys.contains(it) }.map { listOf(it, changedRolesNames[it] ?: "") }
        )
    }
}
