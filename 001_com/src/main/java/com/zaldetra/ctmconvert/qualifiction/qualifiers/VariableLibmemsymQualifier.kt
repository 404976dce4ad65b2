/*
 * Turns a lookup of libmemsym values, which may have failed with a DataBaseFailure, into summary
 * rows for a qualification report. Only the number of values matters: a positive count gives one
 * Manual_actions row that points at a control file for this CTM, and a count of zero gives a Pass
 * row.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either

import com.zaldetra.ctmconvert.VariableLibmemsymTestConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess1

class VariableLibmemsymQualifier(
    libMemSymValues: Either<DataBaseFailure, List<String>>,
    private val ctmName: String
) : QualifierServer {

    override val configuration = VariableLibmemsymTestConfigurationHelix()

    /**
     * Either.map leaves a Left failure as it is and reduces only a successful list to its size.
     */
    private val libmemsymCount = libMemSymValues.map { it.size }

    override fun toSummaryExcelRows() = libmemsymCount.unableToExtractSummaryOrRunIfSuccess1(configuration) { count ->
        val qualificationSummary = if (count > 0) {
            QualificationSummary(
                configuration.description, TestStatus.Manual_actions, configuration.resultMessage,
                count.toString(),
                configuration.recommendation.format("libmemsymControlFile-$ctmName.txt"),
                configuration.rank
            )
        } else {
            // A list size is never negative, so this branch is reached only by an empty list,
            // which is reported with a count of 0.
            configuration.toQualificationSummary(TestStatus.Pass, 0)
        }
        listOf(qualificationSummary)
    }
}
