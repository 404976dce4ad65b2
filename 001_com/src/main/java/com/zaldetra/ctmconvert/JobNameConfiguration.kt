/*
 * Default settings for the qualification check that each job name is unique within its folder;
 * constructor parameters let callers override the texts and whether the check is enabled.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class JobNameConfiguration(
    override val description: String = "All jobs that reside under the same folder have unique names",
    override val resultMessage: String = "Jobs with the same name were found in a folder. The migration tool will automatically set allowDuplicateJobNames to true in your Control-M SaaS tenant",
    override val enabled: Boolean = true,
    override val recommendation: String = "",
) : QualificationTestConfiguration {
    override val passedMessage = "Multiple jobs with the same name in the same folder were not found."
    override val jobNotQualifiedMessage = ""
    /**
     * Evaluated once when the instance is created.
     */
    override val rank = getRank()
}
