/*
 * Checks the server name against a configured regex and reports one summary row: Pass with count 0
 * on a match, Manual_actions with count 1 otherwise. The match is computed once and also decides
 * whether migration continues. No job rows are produced.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.ServerNameTestConfigurationHelix
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary

class ServerNameQualifierV200(val ctmName: String) : QualifierServer {
    override val configuration = ServerNameTestConfigurationHelix()

    /**
     * Lazy, so the regex runs at most once and is shared by the summary and by
     * shouldContinueMigration.
     */
    private val result by lazy {
        qualify()
    }

    /**
     * matches requires the whole name to fit the pattern, not just a substring.
     */
    private fun qualify() = configuration.helixValidServerNameRegex.toRegex()
        .matches(ctmName)

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        listOf(
            if (result) configuration.toQualificationSummary(TestStatus.Pass, 0)
            else configuration.toQualificationSummary(TestStatus.Manual_actions, 1)
        )

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> {
        return emptyList()
    }

    override fun shouldContinueMigration(): Boolean = result
}
