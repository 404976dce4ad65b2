/*
 * Reports archive rules read through the API: one summary row per qualify call and, when rules
 * exist, one sheet listing them. qualify reads data.archiveRules twice. The summary path checks
 * isLeft itself and emits the common error row. The sheet path receives the list from orEmptyList
 * and returns no sheet when that list is empty. Results accumulate across calls in the two private
 * lists.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.ArchiveRules
import com.zaldetra.ctmconvert.orEmptyList
import com.zaldetra.ctmconvert.qualify.configuration.ArchiveRulesConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toCommonError
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary

class ArchiveRulesQualifier : EmQualifier {
  private var summeryRows: List<QualificationSummary> = emptyList()
  private var sheetDatalist: List<SheetData> = emptyList()
  private val configuration = ArchiveRulesConfiguration()

  override fun qualify(data: ExtractedData) {
    summeryRows += createSummaryExcelRows(data.archiveRules)
    sheetDatalist += createSheetData(data.archiveRules.orEmptyList { it })
  }

  /**
   * Creates Summary rows for this test.
   * @param archiveRules - extracted [List] of [ArchiveRules]. In case of extraction error ([Left]), a common error
   * row is returned.
   * @return List containing one [QualificationSummary] row.
   */
  private fun createSummaryExcelRows(
    archiveRules: Either<ApiFailure, List<ArchiveRules>>
  ) =
    if (archiveRules.isLeft()) listOf(configuration.toCommonError())
    else {
      // Reached only when archiveRules is not Left.
      val rules = archiveRules.orEmptyList { it }
      // Four rules give Manual_actions with count 4. Zero rules give Pass with count 0.
      listOf(
        configuration.toQualificationSummary(
          testStatus = if (rules.isNotEmpty()) TestStatus.Manual_actions else TestStatus.Pass, count = rules.size
        )
      )
    }

  private fun createSheetData(archiveRules: List<ArchiveRules>) =
    if (archiveRules.isEmpty()) emptyList()
    else listOf(SheetData(archiveRulesSheetName, archiveRulesSheetHeader, archiveRules.map {
      // Each rule becomes one row whose cells follow the same order as archiveRulesSheetHeader.
      with(it) {
        // isActive is lowercased before the comparison, so "TRUE" shows as "yes". Any other text,
        // including an empty string, shows as "no".
        listOf(
          name, if (isActive.lowercase() == "true") "yes" else "no", retentionType, totalJobs, dataSize, archiveType
        )
      }
    }))


  override fun toSummaryExcelRows() = summeryRows

  override fun toSheetData() = sheetDatalist
}

const val archiveRulesSheetName = "Archive Rules"

/**
 * Column order must stay aligned with the row built in createSheetData.
 */
val archiveRulesSheetHeader = listOf(
  "Rule Name", "Is Active", "Retention", "Jobs Count", "Data Size", "Archived Items"
)
