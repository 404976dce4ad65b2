/*
 * Reports rule-based calendars whose names need renaming, working from a calendar lookup that may
 * have failed. The long-name mapping is computed once at construction and is null when the lookup
 * failed. The status comes from the Either: a failure whose body says no calendar matched passes,
 * any other failure needs manual action, and a success with mappings is an automatic adjustment
 * with a warning, otherwise a pass. The issue text and recommendation are picked from that status,
 * and a sheet of original and new names is produced only when at least one mapping exists.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.LongCalendarNamesConfiguration
import com.zaldetra.ctmconvert.json.Calendars
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus

class LongCalendarNamesQualifier(
  private val calendars: Either<ApiFailure, Calendars>
) : QualifierServer {

  override val configuration = LongCalendarNamesConfiguration()

  /**
   * On a Right, maps each long calendar name to its new name; on a Left it is null.
   */
  private val longCalendarNamesMappedToNewNames = calendars.map {
    it.longCalendarNamesMappedToNewNames()
  }.getOrNull()

  override fun toSummaryExcelRows(): List<QualificationSummary> {
    return listOf(qualificationSummary())
  }

  private fun qualificationSummary(): QualificationSummary {
    return QualificationSummary(
      message = configuration.description,
      status = qualificationStatus(),
      whatIsTheIssue = whatIsTheIssue(),
      entitiesAffected = countOfEntities().toString(),
      recommendation = recommendation(),
      rank = configuration.rank
    )
  }

  /**
   * Of the statuses produced here, only Automatic_adjustment_with_warning reaches the else branch
   * and gets a recommendation.
   */
  private fun recommendation(): String =
    when (qualificationStatus()) {
      TestStatus.Pass, TestStatus.Manual_actions -> ""
      else -> configuration.recommendation
    }

  private fun whatIsTheIssue(): String {
    return when (qualificationStatus()) {
      TestStatus.Pass -> {
        configuration.passedMessage
      }
      // Manual_actions only arises from a failed lookup, so it shows the error message.
      TestStatus.Manual_actions -> {
        configuration.errorMessage
      }
      else -> {
        configuration.resultMessage
      }
    }
  }

  /**
   * Recomputed on every call, and a summary calls it three times. For example, a Right with 3
   * mappings gives Automatic_adjustment_with_warning.
   */
  private fun qualificationStatus(): TestStatus {
    return calendars.fold(
      ifLeft = {
        when {
          // A failure with no response body, or a body without that text, falls through to
          // Manual_actions.
          isEmptyCalendarsFailure(it) -> TestStatus.Pass
          else -> TestStatus.Manual_actions
        }
      },
      ifRight = {
        when {
          countOfEntities() > 0 -> TestStatus.Automatic_adjustment_with_warning
          else -> TestStatus.Pass
        }
      }
    )
  }

  // A search that finds no calendars comes back as an API failure and counts as a pass
  private fun isEmptyCalendarsFailure(failure: ApiFailure) =
    failure.apiException.responseBody?.contains("No calendar found that matches search criteria", ignoreCase = true) == true

  /**
   * A failed lookup counts as 0 entities, so even a Manual_actions summary reports "0".
   */
  private fun countOfEntities() = longCalendarNamesMappedToNewNames?.size ?: 0

  override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> {
    return emptyList()
  }

  override fun toSheetData(): List<SheetData> {
    // No sheet is produced when the lookup failed or no name needs changing.
    return longCalendarNamesMappedToNewNames?.let {
      when {
        it.isEmpty() -> emptyList()
        else -> listOf(
          getCalendarsWithLongNamesSheet(
            longCalendarNamesMappedToNewNames = it
          )
        )
      }
    } ?: emptyList()
  }

  private fun getCalendarsWithLongNamesSheet(longCalendarNamesMappedToNewNames: Map<String, String>): SheetData {
    return SheetData(
      sheetName = "Rule-Based Calendars long names",
      header = getSheetHeaders(),
      sheetRows = getSheetData(longCalendarNamesMappedToNewNames)
    )
  }

  private fun getSheetData(longCalendarNamesMappedToNewNames: Map<String, String>): List<List<String>> {

    // Each row is the original name followed by its new name, in the map's iteration order.
    return longCalendarNamesMappedToNewNames.map {
      listOf(it.key, it.value)
    }
  }

  private fun getSheetHeaders(): List<String> {
    return listOf("Original Rule-Based Calendar Name (exceeds 19 characters)", "New Name")
  }
}
