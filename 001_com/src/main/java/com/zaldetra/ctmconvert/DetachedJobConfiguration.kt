/*
 * Supplies the texts, enabled flag and rank for a qualification check that looks for jobs with the
 * Run As Detached attribute.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class DetachedJobConfiguration(
    override val description: String = "No Jobs with Run As Detached attribute",
    override val resultMessage: String = "Jobs with Run As Detached attribute were found.\n" +
            "This is not supported in Control-M SaaS. During the migration the tool will automatically remove the Run As Detached attribute.",
    override val enabled: Boolean = true,
    override val recommendation: String = "",
) : QualificationTestConfiguration {
    override val passedMessage: String = "Jobs with Run As Detached attribute were not found."
    override val jobNotQualifiedMessage: String = "Jobs with Run As Detached attribute are not supported in Control-M SaaS"
    /**
     * Declared last so both messages are already set when getRank receives this; properties
     * declared in the body stay out of data-class equality and copy.
     */
    override val rank: Int = getRank(this)
}
