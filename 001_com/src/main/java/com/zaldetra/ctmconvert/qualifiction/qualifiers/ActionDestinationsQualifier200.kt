/*
 * Finds custom notification destinations in the EM database for one CTM, meaning any whose name is
 * not in the configuration's supported list, and reports them when the shout destinations API
 * response is null or failed. Do-action, action and remedy destinations are read together once and
 * filtered. The summary row and the detail sheet both reuse that result and apply the same check.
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
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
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
    override val configuration = ActionDestinationsTestConfigurationHelix()

    /**
     * Lazy, so the three database queries and the filter run once, on first use, and the result is
     * shared by both outputs.
     */
    private val customNotificationDestinationByDB by lazy { getAllCustomDestinationFromDataBase() }

    private fun query() = emDatabase.getDoActionDestinations(ctmName)
        .plus(emDatabase.getActionDestinations(ctmName))
        .plus(emDatabase.getDoRemedy(ctmName))

    // Keeps only the destinations that are not among the supported ones (case-insensitive).
    private fun getAllCustomDestinationFromDataBase() =
        query().map { result ->
            result.filter {
                // Names are compared in upper case, so a stored "email" matches a supported
                // "EMAIL" and is dropped.
                configuration.supportedDestinations.map { it.name.uppercase() }.contains(it.destination.uppercase()).not()
            }
        }

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        customNotificationDestinationByDB.unableToExtractSummaryOrRunIfSuccess1(configuration) {
            // The count is the number of filtered rows before any de-duplication, so two rows with
            // the same destination count as 2 here.
            if (isActionCustomDestinationInvalid()) listOf(
                configuration.toQualificationSummary(TestStatus.Manual_actions,
                    it.size)
            ) else emptyList()
        }

    private fun isActionCustomDestinationInvalid() =
        customNotificationDestinationByDB
            .map { it.isNotEmpty() && (shoutDestinationList == null || shoutDestinationList.isLeft()) }.getOrElse { false }

    override fun toSheetData(): List<SheetData> = customNotificationDestinationByDB.sheetsDataOrEmpty { destinationsFromDb ->
        if (isActionCustomDestinationInvalid()) {
            SheetData(
                "Notification custom destinations",
                notificationCustomDestinationsSheetHeaders,
                destinationsFromDb.distinctBy { it.destination }.map { listOf(it.destination) })
        } else null
    }
}
