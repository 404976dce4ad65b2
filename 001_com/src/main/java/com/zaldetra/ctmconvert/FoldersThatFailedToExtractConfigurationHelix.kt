/*
 * Supplies the fixed texts, the enabled flag and the rank for the check that reports folder
 * definitions which could not be extracted.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class FoldersThatFailedToExtractConfigurationHelix(
    override val description: String = "No Folder definitions that cannot be extracted from Control-M on-premise",
    override val resultMessage: String = "Control-M Automation API was not able to extract some of the folder definitions from Control-M on-premise",
    override val enabled: Boolean = true,
    override val recommendation: String = "Address the incompatibility:\n" +
        "Contact BMC Support.\n" +
        "For a list of folder definitions that cannot be extracted from Control-M on-premise, see the Folders that failed to extract sheet."
) : QualificationTestConfiguration {

    /**
     * These properties are declared in the body rather than the constructor, so the data class
     * leaves them out of equals, hashCode and copy.
     */
    override val passedMessage = ""
    override val jobNotQualifiedMessage = ""
    /**
     * getRank computes this once from the instance when it is constructed.
     */
    override val rank = getRank(this)
}
