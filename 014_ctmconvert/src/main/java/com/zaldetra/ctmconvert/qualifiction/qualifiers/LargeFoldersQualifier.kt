/*
 * Queries the database for per-folder job counts filtered by a configured jobs-count threshold,
 * and reports the folders it returns as one summary row and, when there are any, a "Large Folders"
 * sheet. The query runs lazily on first use, and the summary and the sheet then share that single
 * result. Building the sheet also runs the folders JSON size validator first. No job-level rows
 * are produced.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.LargeFoldersConfiguration
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.JobsCountPerFolder
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class LargeFoldersQualifier(
  private val emDatabase: EmDatabase,
  private val ctmName: String,
  private val foldersJsonSizeValidator: FoldersJsonSizeValidator,
  private val largeFoldersJobsCountThreshold: Int
) : QualifierServer {

  override val configuration = LargeFoldersConfiguration(
    largeFoldersJobsCountThreshold = largeFoldersJobsCountThreshold
  )

  /**
   * Lazy, so the database is queried at most once, on the first call to either toSummaryExcelRows
   * or toSheetData, and both reuse the same result.
   */
  private val results by lazy {
    emDatabase.jobsCountPerFolders(
      jobsCountThreshold = largeFoldersJobsCountThreshold,
      ctmName = ctmName
    )
  }

  override fun toSummaryExcelRows(): List<QualificationSummary> {
    val results = results
    return unableToExtractSummaryOrRunIfSuccess(
      results = results,
      configuration = configuration,
      onSuccess = { result ->
        configuration.toQualificationSummary(
          qualificationResult(result),
          result.size
        )
      }
    )
  }

  /**
   * Any returned folder is an incompatibility; only an empty list passes.
   */
  private fun qualificationResult(result: List<JobsCountPerFolder>): TestStatus =
    when {
      result.isEmpty() -> TestStatus.Pass
      else -> TestStatus.Incompatibility_found
    }

  override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()

  override fun toSheetData(): List<SheetData> {
    // The validator runs on every call, before the sheet is built, whatever the query returned.
    foldersJsonSizeValidator.validateAndPrintMessage()
    return largeFoldersSheet()
  }

  private fun largeFoldersSheet(): List<SheetData> =
    sheetsDataOrEmpty(results) { result ->
      when {
        // No qualifying folders gives null rather than a sheet holding only a header.
        result.isEmpty() -> null
        else -> {
          SheetData(
            sheetName = "Large Folders",
            header = largeFolderSheetHeaders(),
            sheetRows = result.map {
              // Each row is the folder name and its job count as text, e.g. a folder with 1200
              // jobs becomes the row name, "1200".
              listOf(it.folderName, it.count.toString())
            }
          )
        }
      }
    }

  private fun largeFolderSheetHeaders() = listOf("Folder name", "Jobs count")

}
