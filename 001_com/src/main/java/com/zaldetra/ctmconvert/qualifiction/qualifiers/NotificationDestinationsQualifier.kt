/*
 * Qualifies notification destinations from an API result by keeping those flagged as unsupported,
 * sorted by name. It builds a one-row summary and, when any are flagged, a detail sheet. The
 * flagged list is computed once at construction, and both output methods read it.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.NotificationDestinationsConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import io.swagger.client.model.ShoutDestination
import io.swagger.client.model.ShoutDestinationsListResponse

class NotificationDestinationsQualifier (
        destinations:Either<ApiFailure, ShoutDestinationsListResponse>?):QualifierServer {

    override val configuration : NotificationDestinationsConfiguration
            = NotificationDestinationsConfiguration()

    /**
     * Sorting here keeps each group of sheet rows ordered by name.
     */
    private val failedDestinations:List<ShoutDestination>
            = unsupportedServerDestinations (destinations).sortedBy { it.name }

    /**
     * Reports Pass when nothing is flagged, otherwise a warning with the flagged count (for
     * example, 3 flagged gives a warning with 3).
     */
    override fun toSummaryExcelRows() =
                listOf(configuration.toQualificationSummary(
                        if (failedDestinations.isEmpty()) TestStatus.Pass
                        else TestStatus.Automatic_adjustment_with_warning,
                        failedDestinations.count()))

    /**
     * Returns no sheet at all when nothing is flagged.
     */
    override fun toSheetData(): List<SheetData>
        = if (failedDestinations.isEmpty()) listOf()
          else {

               val serverToAlert = adjustedToAlert(failedDestinations)
                       .map { makeRow(it, "Adjusted to Server/Alerts Window")}

               // Rows are concatenated in this order: the alert group, then "P", then "T". A
               // destination matched by none of these gets no row.
               val agentProgram = failedDestinations
                       .filter{ it.destination == "P"}
                       .map { makeRow(it, "Adjusted to Agent/Program")}

               val agentMethod = failedDestinations
                       .filter{ it.destination == "T"}
                        .map { makeRow(it, "Adjusted to Agent/Terminal")}

               toSheetData(serverToAlert + agentProgram + agentMethod )
          }


    /**
     * The four values line up with the four headers built in toSheetData.
     */
    private fun makeRow(d:ShoutDestination, result: String)=
                listOf(d.name,
                         d.address,
                         Destination.titleByShortName(d.destination),
                         result)

    /**
     * Wraps the given rows in a single sheet under fixed headers.
     */
    fun toSheetData(data: List<List<String>>):List<SheetData>
    {

        val headers = listOf("Name",
                "Address",
                "Destination",
                "Comments" )

        return listOf(SheetData(
                sheetName = "Notification Destinations",
                header=  headers,
                sheetRows = data
            )
        )
    }


}
