/*
 * Decides whether CJK language settings affect qualification by scanning every extracted parameter
 * for one named I18N whose value is cjk, both compared without regard to case. If such a parameter
 * exists, a database type containing ORACLE gets Manual_actions with the Oracle message, and any
 * other type gets Not_Qualified. If none exists, the result is Pass with an empty message. Only
 * summary rows are produced, built by a local helper that leaves the instance count and
 * recommendation blank.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.Parameter
import com.zaldetra.ctmconvert.qualify.configuration.CJKUsageTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess
import java.util.Locale

/**
 * CJKUseQualifier returns Not Qualified status in case that at least one I18N parameter with a value of 'CJK' is found, where in case of Oracle database, status will be manual action
 */
class CJKUseQualifier : EmQualifier {
  /**
   * Grows with each qualify call and is returned as is by toSummaryExcelRows.
   */
  private var summary: List<QualificationSummary> = ArrayList()


  override fun qualify(data: ExtractedData) {
    summary += createSummary(data.allParameter, CJKUsageTestConfiguration(), data.dbType)
  }

  /**
   * any stops at the first parameter that matches both checks.
   */
  private fun doesFoundCJKUsage(allParameter: List<Parameter>) =
    allParameter.any {
      it.isI18NParameter() && it.isCJKLanguageValue()
    }


  private fun Parameter.isCJKLanguageValue() = value.equals("cjk", true)

  private fun Parameter.isI18NParameter() = name.equals("I18N", true)

  private fun createSummary(
    allParameter: Either<DataBaseFailure, List<Parameter>>, cjkConfiguration: CJKUsageTestConfiguration, dbType: String
  ): List<QualificationSummary> =
    allParameter.unableToExtractSummaryOrRunIfSuccess(cjkConfiguration) {
      if (doesFoundCJKUsage(it))
        // The type is uppercased with the default locale, so "oracle19c" becomes "ORACLE19C" and
        // matches.
        if (dbType.uppercase(Locale.getDefault()).contains("ORACLE")) cjkConfiguration.toQualificationSummary(
          status = TestStatus.Manual_actions, message = cjkConfiguration.oracleResultMessage
        )
        else cjkConfiguration.toQualificationSummary(status = TestStatus.Not_Qualified, message = cjkConfiguration.resultMessage)
      else cjkConfiguration.toQualificationSummary(status = TestStatus.Pass, message = "")
    }

  /**
   * Local helper taking status and message. It fills description and rank from the configuration
   * and leaves numberOfInstancesFound and recommendation empty.
   */
  private fun CJKUsageTestConfiguration.toQualificationSummary(
    status: TestStatus, message: String
  ) = QualificationSummary(
    qualificationTestDescription = description, testStatus = status, whatIsTheIssue = message, numberOfInstancesFound = "", recommendation = "", rank = rank
  )

  override fun toSummaryExcelRows(): List<QualificationSummary> = summary
}
