/*
 * Qualifies Application Integrator job types from the EM database. One query for this server feeds
 * both the summary row and the sheet. A database failure is passed to the shared helpers rather
 * than thrown here.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.jobtypes

import arrow.core.Either

import com.zaldetra.ctmconvert.AIJobTypesConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.JobType
import com.zaldetra.ctmconvert.qualifiction.qualifiers.QualifierEM
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class AiJobTypesDBQualifier(
  private val emDatabase: EmDatabase,
  private val ctmName: String
) : QualifierEM {

  override val configuration = AIJobTypesConfigurationHelix()

  /**
   * Lazy, so the database is queried on the first summary or sheet request. The same result,
   * success or failure, then serves both.
   */
  private val results: Either<DataBaseFailure, List<JobType>> by lazy {
    emDatabase.getCountPerAIJobType(ctmName)
  }

  override fun toSummaryExcelRows(): List<QualificationSummary> =
    results.unableToExtractSummaryOrRunIfSuccess(configuration) {
      // This block runs only when the query succeeds; the helper decides what is reported on
      // failure.
      configuration.toQualificationSummary(getTestStatus(it), it.size)
    }


  /**
   * An empty list passes, and any returned job type, even one, calls for manual action.
   */
  private fun getTestStatus(jobTypes: List<JobType>) =
    if (jobTypes.isEmpty()) {
      TestStatus.Pass
    } else {
      TestStatus.Manual_actions
    }

  override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()

  /**
   * listOfNotNull turns a null from sheetDataOrEmpty into an empty list; otherwise the result
   * holds one sheet.
   */
  override fun toSheetData(): List<SheetData> = listOfNotNull(
    results.sheetDataOrEmpty {
      // Each row holds the type's display name and its job count on this server, as text.
      SheetData(
        sheetName = applicationIntegratorJobTypesSheetName,
        header = applicationIntegratorSheetHeaders,
        sheetRows = it.map { x -> listOf(x.displayName, x.countOfJobsInSameServer.toString()) }
      )
    }
  )
}
