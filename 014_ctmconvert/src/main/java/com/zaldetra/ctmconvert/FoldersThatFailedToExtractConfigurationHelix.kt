/*
 * Defines the qualification check for folder definitions that the Automation API could not
 * extract. Only the description, result message, enabled flag and recommendation can be set or
 * copied. The passed and not-qualified messages are fixed in the class body and take no part in
 * equals.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class FoldersThatFailedToExtractConfigurationHelix(
    override val description: String = "No Folder definitions that cannot be extracted from Control-M on-premise",
    override val resultMessage: String = "Control-M Automation API was not able to extract some of the folder definitions from Control-M on-premise",
    override val enabled: Boolean = true,
    override val recommendation: String = "Address the incompatibility:\n" +
            "Contact BMC Support.\n" +
            "For a list of folder definitions that cannot be extracted from Control-M on-premise, see the Folders that failed to extract sheet.",
): QualificationTestConfiguration {
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""
    /**
     * This stays below the two fixed messages because body properties initialize in order, so
     * getRank reads them already set.
     */
    override val rank: Int = getRank(this)
}
