/*
 * Configures the qualification test that flags folders holding 2000 jobs or more, supplying its
 * messages through QualificationTestConfiguration.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class BigFoldersConfiguration(override val description: String = "Folders with 2000 jobs or more",
                                   override val resultMessage: String = "Folders with 2000 jobs or more were found. This is not supported in Control-M SaaS.",
                                   override val enabled: Boolean = true,
                                   override val recommendation: String = "For a list of large folders, see the Large Folders sheet.") : QualificationTestConfiguration {
    override val passedMessage = "Folders with 2000 jobs or more were not found"
    /**
     * Keep this in step with the 2000 written in the messages above.
     */
    val jobsInFolderThreshold = 2000
    override val jobNotQualifiedMessage = ""
    /**
     * getRank receives this object mid-construction: the fields declared above are already set,
     * but rank itself is not.
     */
    override val rank = getRank(this)
}
