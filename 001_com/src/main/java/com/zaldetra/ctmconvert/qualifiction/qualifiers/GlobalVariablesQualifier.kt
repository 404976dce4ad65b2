/*
 * Gathers the plain, do-set and capture variables of one server, marks each variable that is not
 * global as not qualified, and reports a summary row plus per-variable rows. The three query
 * results are joined with the imported plus operator before wrapping. The wrapped list is computed
 * lazily once and shared by both output methods. The recommended workaround depends on whether
 * global variables were already extracted.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import arrow.core.right
import com.zaldetra.ctmconvert.GlobalVariableTestConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.BaseResult
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.Variable
import com.zaldetra.ctmconvert.databaseCommon.plus
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess1

class GlobalVariablesQualifier(
    private val emDatabase: EmDatabase,
    private val ctmName: String,
    private val isGlobalVarsExtracted: Boolean
) : QualifierServer {

    override val configuration: GlobalVariableTestConfigurationHelix = GlobalVariableTestConfigurationHelix()

    /**
     * This is evaluated on first use, so the three queries run at most once per instance.
     */
    private val results by lazy { qualify() }

    private fun query() = emDatabase.getVariables(ctmName) + emDatabase.getDoSetVariables(ctmName) + emDatabase.getCaptureVariables(ctmName)

    private fun qualify(): Either<DataBaseFailure, List<VariablesResult>> =
        when (val result = query()) {
            is Either.Right -> result.value.map { VariablesResult(it, isGlobalVariable(it).not(), configuration) }.right()
            is Either.Left -> result
        }

    // Global variables start with "%%\" but not with "%%\\"
    private fun isGlobalVariable(it: Variable) = it.variableName.startsWith("%%\\") && !it.variableName.startsWith("%%\\\\")

    override fun toSummaryExcelRows() =
        results.unableToExtractSummaryOrRunIfSuccess1(configuration) {
            val notQualifiedVariables = getNotQualified(it)
            // Any not-qualified variable produces a single warning row whose percentage is their
            // count. The recommendation text switches on isGlobalVarsExtracted.
            when (notQualifiedVariables.any()) {
                true ->
                    listOf(
                        toQualificationSummary(
                            configuration = configuration,
                            automatedWorkAroundDescription = configuration.description,
                            status = TestStatus.Automatic_adjustment_with_warning,
                            percentage = notQualifiedVariables.size,
                            automatedWorkAround = if (isGlobalVarsExtracted) configuration.globVarsExtractedRecommendation else configuration.recommendation
                        )
                    )
                // When no variable is flagged, a single Pass row with zero is reported.
                false -> listOf(
                    toQualificationSummary(
                        configuration = configuration,
                        status = TestStatus.Pass,
                        percentage = 0
                    )
                )
            }
        }

    /**
     * A failed query yields no job rows. The message argument strips one leading %%\, so %%\\TEMP
     * becomes \TEMP and %%TEMP stays unchanged.
     */
    override fun toJobsNotQualifiedExcelRows() =
        when (val result = results) {
            is Either.Right -> toJobsNotQualifiedExcelRows(
                result.value,
                getResult = { it.variable as BaseResult },
                getMessageArgument = { it.variable.variableName.removePrefix("%%\\") }
            )
            is Either.Left -> emptyList()
        }

}
