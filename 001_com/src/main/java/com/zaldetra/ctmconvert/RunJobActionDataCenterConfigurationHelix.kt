/*
 * Supplies the texts, enabled flag and rank for the check on Run Job and Ignore Scheduling
 * Criteria If actions aimed at a remote server; there is no unable-to-extract message because only
 * QualificationTestConfiguration is implemented.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class RunJobActionDataCenterConfigurationHelix (
    override val description: String = "No Run Job and Ignore Scheduling Criteria If Actions that run a Job on a remote Control-M Server",
    override val resultMessage: String = "Run Job and Ignore Scheduling Criteria If Actions that run a Job on a remote Control-M Server were found.\n" +
                                            "This is not supported in Control-M SaaS.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Address the warning:\n" +
                                    "In Control-M SaaS, consider using other settings to achieve similar functionality.\n" +
                                    "For a list jobs with Run Job and Ignore Scheduling Criteria If Actions that run a Job on a remote Control-M Server, see the Folder and Job issues sheet."

): QualificationTestConfiguration{
    /**
     * Both outcome messages sit in the body, so they cannot be changed through the constructor or
     * copy and are ignored by equals and hashCode.
     */
    override val passedMessage: String = "Run Job and Ignore Scheduling Criteria If Actions with a remote Control-M Server were not found"
    override val jobNotQualifiedMessage: String = "Run Job and Ignore Scheduling Criteria If Actions with a remote Control-M Server were found."
    /**
     * Initialized after both messages, so getRank never sees them unset.
     */
    override val rank: Int = getRank(this)
}
