/*
 * Checks the variables returned by two EmDatabase queries for one ctmName and marks those named
 * "%%LIBMEMSYM". The query is wrapped into VariablesResult entries once, lazily, and both the
 * summary and the jobs-not-qualified rows read that cached result. The summary status depends on
 * the not-qualified count and on whether the path in fileListOfLibMemSym exists. If the file
 * exists, the finding becomes an automatic adjustment with a warning and no recommendation. If it
 * does not, the finding becomes an incompatibility.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.VariableLibmemsymTestConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.Variable
import com.zaldetra.ctmconvert.databaseCommon.plus
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess1
import java.io.File

class VariableLibmemsymQualifier(
    private val emDatabase: EmDatabase,
    private val ctmName: String,
    private val fileListOfLibMemSym: String,
) :
    QualifierServer {

    override val configuration = VariableLibmemsymTestConfigurationHelix()

    /**
     * Evaluated only on first use, so the database is queried once per instance, while the file
     * check is repeated at each summary call.
     */
    private val results by lazy { qualify() }

    private fun query(): Either<DataBaseFailure, List<Variable>> {
        // Merges the do-set variables and the plain variables for the same ctmName through the
        // imported plus operator on the two Either results.
        return emDatabase.getDoSetVariables(ctmName) + emDatabase.getVariables(ctmName)
    }

    /**
     * The boolean passed is the negated match, so it is false only for variables named exactly
     * "%%LIBMEMSYM".
     */
    private fun qualify(): Either<DataBaseFailure, List<VariablesResult>> {
        return query().map { variablesResult ->
            variablesResult.map { variable ->
                VariablesResult(
                    variable,
                    !isLibMemSysVariable(variable),
                    configuration
                )
            }
        }
    }

    private fun isLibMemSysVariable(variable: Variable): Boolean {
        // The comparison is exact and case-sensitive, so a differently cased name is not matched.
        return variable.variableName == "%%LIBMEMSYM"
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return results.unableToExtractSummaryOrRunIfSuccess1(configuration) {
            val notQualifiedVariables = getNotQualified(it)

            listOf(
                if (notQualifiedVariables.isNotEmpty()) {
                    // For example, two not-qualified variables and a missing file give
                    // Incompatibility_found with count "2".
                    if (!isFileExist(fileListOfLibMemSym)) {
                        QualificationSummary(
                            description = configuration.description,
                            status = TestStatus.Incompatibility_found,
                            resultMessage = configuration.resultMessage,
                            count = "${notQualifiedVariables.size}",
                            recommendation = configuration.recommendation,
                            rank = configuration.rank
                        )
                    } else {
                        // Same fields as the branch above, except the status and an empty
                        // recommendation.
                        QualificationSummary(
                            description = configuration.description,
                            status = TestStatus.Automatic_adjustment_with_warning,
                            resultMessage = configuration.resultMessage,
                            count = "${notQualifiedVariables.size}",
                            recommendation = "",
                            rank = configuration.rank
                        )
                    }

                } else {
                    // With nothing to report, the result is Pass with count 0, whether or not the
                    // file exists.
                    configuration.toQualificationSummary(TestStatus.Pass, 0)
                }
            )
        }
    }

    /**
     * Tests existence only; the file is neither opened nor read.
     */
    private fun isFileExist(fileListOfLibMemSym: String): Boolean {
        return File(fileListOfLibMemSym).exists()
    }

    /**
     * Maps each result through the three-argument overload, keyed by the variable and labelled
     * with its name; a query failure yields an empty list.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> =
        results.map { result ->
            toJobsNotQualifiedExcelRows(result, { it.variable }, { it.variable.variableName })
        }.getOrElse { emptyList() }
}
