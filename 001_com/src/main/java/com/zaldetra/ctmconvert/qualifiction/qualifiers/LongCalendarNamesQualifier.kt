/*
 * Checks rule-based calendars for names that must be replaced and reports the result as a summary
 * row plus an optional sheet. The rename map is extracted once when the object is built. Every
 * status-dependent piece (status, message, recommendation) recomputes qualificationStatus from the
 * calendars result on each call. A failed calendar fetch counts as Pass when the response says no
 * calendars matched, and needs manual action otherwise.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import arrow.core.getOrElse

import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.LongCalendarNamesConfiguration
import com.zaldetra.ctmconvert.json.Calendars
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus

class LongCalendarNamesQualifier(
    private val calendars: Either<ApiFailure, Calendars>
) : QualifierServer {
    override val configuration = LongCalendarNamesConfiguration()

    /**
     * Only the warning status carries the configured recommendation. Pass and Manual_actions leave
     * that cell empty.
     */
    private fun recommendation() =
        when (qualificationStatus()) {
            TestStatus.Pass, TestStatus.Manual_actions -> ""
            else -> configuration.recommendation
        }

    /**
     * Pass and Manual_actions each have their own message. The warning case falls through to the
     * generic result message.
     */
    private fun whatIsTheIssue() =
        when (qualificationStatus()) {
            TestStatus.Pass -> configuration.passedMessage
            TestStatus.Manual_actions -> configuration.errorMessage
            else -> configuration.resultMessage
        }

    /**
     * With calendars present, a single renamed calendar is enough for the warning. On failure, the
     * response body decides between Pass and Manual_actions.
     */
    private fun qualificationStatus(): TestStatus =
        calendars.map {
            if (countOfEntities() > 0) TestStatus.Automatic_adjustment_with_warning
            else TestStatus.Pass
        }.getOrElse {
            // A failure saying no calendar matched means there is nothing to rename, so it passes.
            // A null body or any other text counts as a real failure.
            if (isEmptyCalendarsFailure(it)) TestStatus.Pass
            else TestStatus.Manual_actions
        }

    private fun isEmptyCalendarsFailure(failure: ApiFailure) =
        failure.apiException.responseBody?.contains(
            "No calendar found that matches search criteria",
            ignoreCase = true
        ) ?: false

    /**
     * Evaluated at construction. It is null when calendars holds a failure, so countOfEntities
     * gives 0 and toSheetData gives no sheet.
     */
    private val longCalendarNamesMappedToNewNames =
        calendars.map { it.longCalendarNamesMappedToNewNames() }.getOrNull()

    private fun countOfEntities() =
        longCalendarNamesMappedToNewNames?.size ?: 0

    override fun toSummaryExcelRows():  List<QualificationSummary> {
        return listOf(qualificationSummary())
    }

    /**
     * The count is shown as text. For example, four renamed calendars give "4", and a failed fetch
     * gives "0".
     */
    private fun qualificationSummary() =
        QualificationSummary(
            configuration.description,
            qualificationStatus(),
            whatIsTheIssue(),
            countOfEntities().toString(),
            recommendation(),
            configuration.rank
        )

    override fun toSheetData(): List<SheetData> {
        // No sheet is produced for a failed fetch or when no calendars need renaming, so an empty
        // tab never appears.
        if (longCalendarNamesMappedToNewNames == null || longCalendarNamesMappedToNewNames.isEmpty()) {
            return emptyList()
        }

        return listOf(getCalendarsWithLongNamesSheet(longCalendarNamesMappedToNewNames))
    }

    private fun getCalendarsWithLongNamesSheet(longCalendarNamesMappedToNewNames: Map<String, String>) =
        SheetData(
            sheetName = "Rule-Based Calendars long names",
            header = getSheetHeaders(),
            sheetRows = getSheetData(longCalendarNamesMappedToNewNames)
        )

    /**
     * Each map entry becomes one two-cell row, original name then new name, matching the two
     * headers.
     */
    private fun getSheetData(longCalendarNamesMappedToNewNames: Map<String, String>): List<List<String>> =
        longCalendarNamesMappedToNewNames.map { listOf(it.key, it.value) }

    private fun getSheetHeaders() = listOf(
        "Original Rule-Based Calendar Name (exceeds 19 characters)",
        "New Name"
    )
}
