/*
 * Turns the AAPI usages in the extracted data into summary rows and an optional detail sheet. Each
 * qualify call appends to two private lists, and toSummaryExcelRows and toSheetData return them as
 * they stand. So qualify must run before those getters, and repeated calls add more rows. A
 * successful empty result yields Pass with count 0. Any usages yield Manual_actions with the usage
 * count.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.Usage
import com.zaldetra.ctmconvert.databaseCommon.toList
import com.zaldetra.ctmconvert.qualify.configuration.AAPIUsageTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class AAPIUsageQualifier : EmQualifier {
  /**
   * Reassigned with += on each qualify call, so the list keeps every row produced so far.
   */
  private var summeryRows: List<QualificationSummary> = emptyList()
  private var sheetDatalist: List<SheetData> = emptyList()

  override fun qualify(data: ExtractedData) {
    val aapiUsages = data.aapiUsages

    summeryRows += createSummeryExcelRows(AAPIUsageTestConfiguration(), aapiUsages)
    sheetDatalist += createSheetData(aapiUsages)
  }

  // No sheet is produced when there are no usages
  private fun createSheetData(aapiUsages: Either<DataBaseFailure, List<Usage>>): List<SheetData> =
    aapiUsages.sheetsDataOrEmpty() { usages ->
      if (usages.isEmpty()) null
      else SheetData(aapiUsageSheetName, USAGES_SHEET_HEADERS, usages.map { it.toList() })
    }

  private fun createSummeryExcelRows(
    aapiUsageTestConfiguration: AAPIUsageTestConfiguration, aapiUsages: Either<DataBaseFailure, List<Usage>>
  ): List<QualificationSummary> =
    aapiUsages.unableToExtractSummaryOrRunIfSuccess(aapiUsageTestConfiguration) { usages ->
      if (usages.isEmpty()) aapiUsageTestConfiguration.toQualificationSummary(TestStatus.Pass, 0)
      else aapiUsageTestConfiguration.toQualificationSummary(TestStatus.Manual_actions, usages.size)
    }


  override fun toSummaryExcelRows(): List<QualificationSummary> = summeryRows

  override fun toSheetData(): List<SheetData> = sheetDatalist

}

/**
 * Name of the detail sheet built from the usages.
 */
const val aapiUsageSheetName = "AAPI Usage"

val USAGES_SHEET_HEADERS = listOf("Host", "User")
