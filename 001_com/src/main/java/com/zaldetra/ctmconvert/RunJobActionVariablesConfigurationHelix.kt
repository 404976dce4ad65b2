/*
 * Configures the qualification test that flags run-job actions passing variables to the ordered
 * job. The constructor defaults carry the report texts and can be overridden per instance, while
 * the passed and not-qualified messages are fixed. The rank is computed once at construction by
 * getRank from this instance.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class RunJobActionVariablesConfigurationHelix(
    override val description: String = "No Run Job Actions that pass variables to the ordered Job",
    override val resultMessage: String = "Run Job Actions that pass variables to the ordered Job were found.\n" +
            "This is not supported in Control-M SaaS.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Address the incompatibility:\n" +
            "In SaaS, define the variables in the ordered Job instead.\n" +
            "For a list of jobs with Run Job Actions that pass variables, see the Folder and Job issues sheet."
) : QualificationTestConfiguration {
    override val passedMessage: String = "Run Job Actions that pass variables were not found"
    override val jobNotQualifiedMessage: String = "Run Job Action passes variables to the ordered Job."
    override val rank: Int = getRank(this)
}
