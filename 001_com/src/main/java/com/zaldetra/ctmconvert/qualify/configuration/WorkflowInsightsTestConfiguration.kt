/*
 * Holds the defaults for a qualification check that flags Workflow Insights usage, exposed through
 * QualificationTestConfiguration, plus a notSupportedStatus value that callers can replace via the
 * constructor or copy.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class WorkflowInsightsTestConfiguration(
    override val description: String = "Identify Workflow Insights usage",
    override val resultMessage: String = "Control-M Workload Insights is not available in Control-M SaaS",
    override val enabled: Boolean = true,
    override val recommendation: String = "",
    val notSupportedStatus: String = "E"
): QualificationTestConfiguration{
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""
    override val rank: Int = getRank()
}
