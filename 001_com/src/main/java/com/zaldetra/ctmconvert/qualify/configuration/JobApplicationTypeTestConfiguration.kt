/*
 * Supplies the texts for the check that flags job types unsupported in Control-M SaaS, as a
 * QualificationTestConfiguration whose constructor values have defaults that can be overridden.
 * Several messages carry a {0} placeholder for a job type, and extra WS and manual variants sit
 * beside the interface members.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class JobApplicationTypeTestConfiguration (
    override val description: String = "Unsupported Job Types",
    override val resultMessage: String = "{0} job definitions were found. This job type is not supported in Control-M SaaS.",
    override val enabled: Boolean = true,
    override val recommendation: String = """Unsupported Job types in Control-M SaaS were found.
        For a list of {0} jobs, see the Folder and Job issues sheet.""",
    ) : QualificationTestConfiguration {
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = "{0} Job Type is not supported in Control-M SaaS"
    /**
     * This is not a constructor parameter, so copy cannot change it and equals ignores it; all
     * three {0} placeholders refer to the same argument.
     */
    val recommendationManual: String = """Address the incompatibility:
{0} should be converted to {0} Integration Factory jobs.
To facilitate this process, a dedicated migration tool is available. Please refer to the following link for details:
https://docs.vendor.example/supportu/9.0.22/en-US/Documentation/Integration_Migration_Tool_Main.htm
For a list of {0}, see the Folder and Job issues sheet."""
    /**
     * The two literals are joined with + so that the first sentence ends in a newline before the
     * pointer to the sheet.
     */
    val recommendationWS: String = "Web Services jobs executing a {0} request should be manually converted to Web Services {0} Integration Factory jobs.\n" +
            "For a list of Web Services jobs, see the Folder and Job issues sheet."
    val resultMessageWS: String = "Web Services job definitions executing a {0} request were found. This job type is not supported in Control-M SaaS."
    override val rank: Int = this.getRank()
}
