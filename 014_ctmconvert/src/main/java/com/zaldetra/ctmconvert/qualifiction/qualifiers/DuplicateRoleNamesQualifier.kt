/*
 * Reports roles whose names clash when letter case is ignored. The constructor passes the supplied
 * role data and an empty map to fixDuplicatedRoleName. The map's renames set the summary status.
 * The database role list, read lazily on the first report call, decides which names appear on the
 * detail sheet.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.DuplicateCaseInsensitiveRoleNamesTestConfiguration
import com.zaldetra.ctmconvert.fixDuplicatedRoleName
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess
import io.swagger.client.model.RoleData

class DuplicateRoleNamesQualifier(roleData: List<RoleData>, emDatabase: EmDatabase): QualifierEM {

    override val configuration: QualificationTestConfiguration = DuplicateCaseInsensitiveRoleNamesTestConfiguration()

    // Role names that collide with another role when compared case-insensitively
    private val duplicateRoleNames: Either<DataBaseFailure, List<String>> by lazy {
        // Example: Admin, admin and ops group under admin and ops; only the admin group has two
        // members, so the result is [Admin, admin], with every spelling kept.
        emDatabase.roles.map { roles ->
            roles
                .groupBy { roleName -> roleName.lowercase() }
                .filter { group -> group.value.size > 1 }
                .flatMap { group -> group.value }
        }
    }

    /**
     * Keyed by original role name, with the modified name as the value, as toSheetData reads it;
     * the only write shown is the init call.
     */
    private val changedRolesNames: MutableMap<String, String> = mutableMapOf()


    init {
        roleData.fixDuplicatedRoleName(changedRolesNames)
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return duplicateRoleNames.unableToExtractSummaryOrRunIfSuccess(configuration) {
            // Status comes from the renames alone: no renames gives Pass with count 0, otherwise
            // the count is the number of renamed roles.
            if (changedRolesNames.isEmpty()) {
                toQualificationSummary(
                    configuration,
                    TestStatus.Pass,
                    0
                )
            } else {
                toQualificationSummary(
                    configuration,
                    TestStatus.Automatic_adjustment_with_warning,
                    changedRolesNames.size
                )
            }
        }
    }

    override fun toSheetData(): List<SheetData> {

        return duplicateRoleNames.sheetsDataOrEmpty { roles ->
            if(roles.isEmpty()){
                null
            }else {
                SheetData(
                    duplicateRoleNamesSheetName,
                    duplicateRoleNamesSheetHeaders,
                    roles
                        .filter { changedRolesNames.containsKey(it) }
                        .map { listOf(it, changedRolesNames[it].orEmpty()) }
                )
            }
        }
    }
}
