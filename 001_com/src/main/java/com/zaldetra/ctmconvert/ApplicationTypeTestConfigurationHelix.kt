/*
 * Defines default texts for a qualification check on job types, with the job type name left as a
 * {0} placeholder in the constructor texts for the caller to fill. Besides the general result and
 * recommendation, it carries separate texts for a manual conversion path and for Web Services
 * jobs, whose {0} names the request instead of the job type.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class ApplicationTypeTestConfigurationHelix (
    override val description: String = "Defined job type is supported in Control-M SaaS" ,
    override val resultMessage: String = "{0} job definitions were found." +
            " This job type is not yet supported in Control-M SaaS.\n" +
            "During the migration the tool will automatically change {0} Jobs to Dummy Jobs.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Address the incompatibility:\n" +
            "In Control-M SaaS, consider manually creating OS or AI Jobs that trigger equivalent functionality.\n" +
            "For a list of {0} jobs, see the Folder and Job issues sheet." ,

    ) : QualificationTestConfiguration
{
    override val passedMessage: String =  "{0} Job Type is supported in Control-M SaaS.\n" +
            "During the migration, the tool will automatically migrate the jobs to the Control-M SaaS tenant."
    // A getter, so the string is built on every read rather than stored, and it uses a %s slot for
    // String.format instead of {0}.
    override val jobNotQualifiedMessage: String
        get() = "%s Job Type is not supported in Control-M SaaS"
    // With {0} set to a type such as Foo, this reads that Foo should be converted to Foo
    // Integration Factory jobs.
    val recommendationManual: String = "Address the incompatibility:\n" +
            "{0} should be converted to {0} Integration Factory jobs.\n" +
            "To facilitate this process, a dedicated migration tool is available." +
            " Please refer to the following link for details:\n" +
            "https://docs.example/supportu/9.0.22/en-US/Documentation/Integration_Migration_Tool_Main.htm\n" +
            "For a list of {0}, see the Folder and Job issues sheet."
    val recommendationWS: String = "Address the incompatibility:\n" +
            "Web Services jobs executing a {0} request should be converted to Web Services {0} Integration Factory jobs.\n" +
            "To facilitate this process, a dedicated migration tool is available." +
            " Please refer to the following link for details:\n" +
            "https://docs.example/supportu/9.0.22/en-US/Documentation/Integration_Migration_Tool_Main.htm\n" +
            "For a list of Web Services jobs, see the Folder and Job issues sheet."
    val resultMessageWS: String = "Web Services job definitions executing a {0} request were found." +
            " This job type is not yet supported in Control-M SaaS.\n" +
            "During the migration the tool will automatically change Web Service Jobs to Dummy Jobs."
    // Declared after every stored message, so getRank receives them already set.
    override val rank: Int =  getRank(this)
}
