/*
 * Reads the variables for ctmName from the EM database and marks each one invalid when it is in
 * global-variable format. The lazily computed results feed a single summary row: a manual-action
 * row counting the not-qualified variables, or a pass row when there are none. No per-job rows are
 * ever produced.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.GlobalVariableTestConfigurationHelixV22_100
import com.zaldetra.ctmconvert.VariablesUtils
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess1
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus

class GlobalVariablesQualifierV22_100(
    private val emDatabase: EmDatabase,
    private val ctmName: String,
) : QualifierServer {
    override val configuration = GlobalVariableTestConfigurationHelixV22_100()

    /**
     * Computed on first access and then reused, so summaries query the database once per instance;
     * calling qualify directly runs the query again.
     */
    private val results by lazy { qualify() }

    private fun query() = VariablesUtils.getAllVariablesFromDatabase(this.emDatabase, ctmName)

    fun qualify(): Either<DataBaseFailure, List<VariablesResult>> = query().map { vars ->
        vars.map {
            VariablesResult(
                it,
                isValid = !VariablesUtils.isGlobalVariableFormat(it),
                configuration
            )
        }
    }
    /**
     * The block only receives a successful result list; what a DataBaseFailure produces is decided
     * by unableToExtractSummaryOrRunIfSuccess1.
     */
    override fun toSummaryExcelRows(): List<QualificationSummary> = unableToExtractSummaryOrRunIfSuccess1(results, configuration) {
        val notQualifiedVariables = getNotQualified(it)
        // Always exactly one row: three not-qualified variables give Manual_actions with count 3
        // and the recommendation, none gives Pass with count 0.
        listOf(
            if (notQualifiedVariables.isNotEmpty()) configuration.toQualificationSummary(
                configuration.description,
                TestStatus.Manual_actions,
                notQualifiedVariables.size,
                configuration.recommendation,
            )
            else configuration.toQualificationSummary(TestStatus.Pass, 0)
        )
    }

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()

}
