/*
 * Qualifies Application Integrator job types from API data. Draft types are dropped once, at
 * construction. The remaining list drives a one-row summary and a sheet that pairs each named type
 * with its job count, taken from the supplied folders.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.jobtypes

import arrow.core.Either

import com.zaldetra.ctmconvert.AIJobTypesConfigurationHelix
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.aapiclient.FoldersResult
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.qualifiction.qualifiers.QualifierEM
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary

import io.swagger.client.model.AiJobtype

/**
 * Built from an API result that may hold a failure instead of a list. The folders result is kept
 * only to count jobs per type when the sheet rows are built.
 */
class AiJobTypesAAPIQualifier(
  applicationIntegratorJobTypes: Either<ApiFailure, List<AiJobtype>>,
  private val folders: FoldersResult
) : QualifierEM {

  override val configuration = AIJobTypesConfigurationHelix()

  // Job types still in draft status are left out
  private val results: List<AiJobtype> = applicationIntegratorJobTypes.orDefault()
    .filter { !it.status.equals("draft", true) }

  /**
   * Any remaining non-draft type calls for manual action. For example, two remaining types give
   * Manual_actions with count 2, and none gives Pass with 0. The count also includes types whose
   * name is null.
   */
  override fun toSummaryExcelRows(): List<QualificationSummary> =
    listOf(
      configuration.toQualificationSummary(if (results.isEmpty()) TestStatus.Pass else TestStatus.Manual_actions,
        results.size)
    )

  /**
   * This check produces no per-job rows.
   */
  override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()


  override fun toSheetData(): List<SheetData> {
    // Types with a null name are skipped here, so the sheet can have fewer rows than the summary
    // count.
    val rows = results
      .filter { it.jobTypeName != null }
      .map { listOf(it.jobTypeName, getAIJobCount(it)) }

    return listOf(
      SheetData(
        sheetName = applicationIntegratorJobTypesSheetName,
        header = applicationIntegratorSheetHeaders,
        sheetRows = rows
      )
    )
  }

  /**
   * Asks the folders for the number of jobs with this type name and turns it into text for the
   * sheet cell.
   */
  private fun getAIJobCount(aiJobType: AiJobtype): String =
    folders.folder.getAIJobCountByType(aiJobType.jobTypeName).toString()

}
