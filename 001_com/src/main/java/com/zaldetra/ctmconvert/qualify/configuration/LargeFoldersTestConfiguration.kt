/*
 * Holds the settings of the check for folders of 2000 or more jobs. Its description keeps a %s
 * placeholder that forServer fills per Control-M Server, while the passed message is fixed.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class LargeFoldersTestConfiguration(override val description: String = "Folders with 2000 jobs or more for Control-M Server %s",
                                         override val resultMessage: String = "Folders with 2000 jobs or more were found. This is not supported in Control-M SaaS.",
                                         override val enabled: Boolean = true,
                                         override val recommendation: String = "For a list of large folders, see the Large Folders sheet.")
    : QualificationTestConfiguration {
    override val passedMessage: String = "Folders with 2000 jobs or more were not found"
    override val jobNotQualifiedMessage: String = ""
    override val rank: Int = this.getRank()


    /**
     * Returns a copy whose description has %s replaced by the server name, so "srv1" yields
     * "...for Control-M Server srv1". Other constructor fields carry over, body fields such as
     * rank are initialised again, and the receiver is not changed.
     */
    fun forServer(serverName: String): LargeFoldersTestConfiguration {
        return this.copy(description = description.format(serverName))
    }
}
