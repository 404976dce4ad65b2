/*
 * Turns a list of agent and user pairs, which may instead hold an ApiFailure, into qualification
 * output. Each pair becomes a RunAsUsersResult, and that list feeds both the summary row and the
 * detail sheet.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.RunAsUsersHelixQualificationConfiguration
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import io.swagger.client.model.RunAsUserData

const val runAsUsersSheetName = "Run as Users"

class RunAsUsersQualifier(private val runAsUsers: Either<ApiFailure, List<RunAsUserData>>) : QualifierServer {
    override val configuration = RunAsUsersHelixQualificationConfiguration()
    /**
     * The list is built lazily, so the summary and the sheet both read the same list, computed
     * once.
     */
    private val results by lazy { qualify() }

    private fun qualify() = runAsUsers.orDefault()
            .map { RunAsUsersResult(it.agent, it.user, configuration) }


    /**
     * When any pairs exist, the result is one Manual_actions row whose count is the pair count, so
     * 3 pairs give a count of 3. Otherwise the summary is built from the Either itself.
     */
    override fun toSummaryExcelRows(): List<QualificationSummary> = listOf(if(results.isNotEmpty()) configuration.toQualificationSummary(TestStatus.Manual_actions, results.size) else configuration.toQualificationSummary(runAsUsers))

    /**
     * Each result becomes one row with its agent in the first column and its user in the second.
     */
    override fun toSheetData() = listOf(SheetData(runAsUsersSheetName, listOf("Agent Name", "User Name"), results.map { listOf(it.agent, it.user) }.toList()))

    override fun toJobsNotQualifiedExcelRows() = listOf<JobsNotQualified>()
}
