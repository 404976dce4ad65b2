/*
 * Configures a qualification test that flags folders reaching a job-count threshold, and puts that
 * threshold into its default description, result and pass messages.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class LargeFoldersConfiguration(
    private val largeFoldersJobsCountThreshold: Int,
    override val description: String = "Folders with $largeFoldersJobsCountThreshold jobs or more",
    override val resultMessage: String = "Folders with $largeFoldersJobsCountThreshold jobs or more were found. This is not supported in Control-M SaaS.",
    override val enabled: Boolean = true,
    override val recommendation: String = "For a list of large folders, see the Large Folders sheet."
) : QualificationTestConfiguration {
    override val jobNotQualifiedMessage = ""
    override val passedMessage = "Folders with $largeFoldersJobsCountThreshold jobs or more were not found"
    /**
     * Computed once at construction, with this passed while still initializing, so only the
     * properties declared above are set.
     */
    override val rank = getRank(this)
}
