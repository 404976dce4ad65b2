/*
 * Qualifies the notification destinations returned by the API against the unsupported-type table.
 * On construction it collects every matched destination once, sorted by destination, and both the
 * summary row and the sheet are built from that one list. The summary passes when the list is
 * empty; otherwise it reports an automatic adjustment with a warning and gives the number of
 * matches. The sheet has alert-adjusted rows first, then rows with destination "P", then rows with
 * destination "T".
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

class NotificationDestinationsQualifier(
    destinations: Either<ApiFailure, ShoutDestinationsListResponse>?
) : QualifierServer {
    override val configuration =
        NotificationDestinationsConfiguration()

    /**
     * This is computed once, when the object is built. Every filter below keeps the order of its
     * input, so each section of the sheet stays sorted by destination.
     */
    private val unsupportedDestinations =
        unsupportedServerDestinations(destinations)
            .sortedBy { it.destination }

    override fun toSummaryExcelRows() = listOf(
        configuration.toQualificationSummary(
            if (unsupportedDestinations.isEmpty())
                TestStatus.Pass
            else
                TestStatus.Automatic_adjustment_with_warning,
            unsupportedDestinations.size
        )
    )

    /**
     * When nothing matched, no sheet is produced at all, rather than a sheet with only a header.
     */
    override fun toSheetData(): List<SheetData> = if (unsupportedDestinations.isEmpty())
        emptyList()
    else
        toSheetData(
            adjustedToAlert(unsupportedDestinations).map {
                makeRow(it, "Adjusted to Server/Alerts Window")
            } +
                    unsupportedDestinations.filter { it.destination == "P" }.map {
                        makeRow(it, "Adjusted to Agent/Program")
                    } + unsupportedDestinations.filter { it.destination == "T" }.map {
                makeRow(it, "Adjusted to Agent/Terminal")
            }
        )

    /**
     * Each row's cells follow the four column headers given in toSheetData, in the same order.
     */
    private fun makeRow(d: ShoutDestination, result: String) =
        listOf(d.name,
            d.address,
            Destination.titleByShortName(d.destination),
            result)

    fun toSheetData(data: List<List<String>>) = listOf(
        SheetData(
            "Notification Destinations",
            listOf("Name", "Address", "Destination", "Comments"),
            data
        )
    )
}
