/*
 * Finds action destinations stored for the given ctmName that are not among the configured
 * supported ones, and reports them when the shout destination list from the API is absent or
 * failed. Three database lookups are combined with the imported plus, filtered, and cached lazily,
 * so the summary rows and the sheet both use one query result. A database failure is handled by
 * the shared helper extension functions rather than here.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.ActionDestinationsTestConfigurationHelix
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.databaseCommon.ActionDestination
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.plus
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess1
import io.swagger.client.model.ShoutDestinationsListResponse

class ActionDestinationsQualifier200(
    val shoutDestinationList: Either<ApiFailure, ShoutDestinationsListResponse>?,
    val emDatabase: EmDatabase,
    val ctmName: String
) : QualifierServer {

    override val configuration: ActionDestinationsTestConfigurationHelix = ActionDestinationsTestConfigurationHelix()

    /**
     * Lazy, so the three queries run once on first use and every later check reuses the same
     * Either.
     */
    private val customNotificationDestinationByDB: Either<DataBaseFailure, List<ActionDestination>> by lazy {
        getAllCustomDestinationFromDataBase()
    }

    private fun query(): Either<DataBaseFailure, List<ActionDestination>> =
        emDatabase.getDoActionDestinations(ctmName) + emDatabase.getActionDestinations(ctmName) + emDatabase.getDoRemedy(ctmName)

    // Keeps only destinations that are not among the supported ones (case-insensitive).
    private fun getAllCustomDestinationFromDataBase(): Either<DataBaseFailure, List<ActionDestination>> {
        val alliDestinations = query()

        // A destination is dropped when its uppercased name equals any uppercased supported name,
        // e.g. stored "email" against supported "Email" is removed. The uppercased list is rebuilt
        // for each destination.
        return alliDestinations.map { destinations ->
            destinations.filterNot { destination ->
                configuration.supportedDestinations.map { config -> config.name.uppercase() }.contains(destination.destination.uppercase())
            }
        }
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        customNotificationDestinationByDB.unableToExtractSummaryOrRunIfSuccess1(configuration) { destinations ->
            if (isActionCustomDestinationInvalid()) {
                listOf(
                    configuration.toQualificationSummary(
                        TestStatus.Manual_actions,
                        destinations.size
                    )
                )
            } else emptyList()
        }

    /**
     * False when the database read failed. Otherwise true only if custom destinations remain and
     * the API list is null or a Left.
     */
    private fun isActionCustomDestinationInvalid(): Boolean = customNotificationDestinationByDB.map { destinations ->
        destinations.isNotEmpty()
                && (shoutDestinationList == null || shoutDestinationList.isLeft())
    }.getOrElse { false }

    override fun toSheetData(): List<SheetData> = customNotificationDestinationByDB.sheetsDataOrEmpty { destinationsFromDb ->
        if (isActionCustomDestinationInvalid()) {
            SheetData(
                sheetName = notificationCustomDestinationsSheetName,
                columnNames = notificationCustomDestinationsSheetHeaders,
                data = destinationsFromDb.distinctBy { it.destination }.map { listOf(it.destination) }
            )
        } else null
    }

    /**
     * This qualifier never reports unqualified jobs.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()

}
