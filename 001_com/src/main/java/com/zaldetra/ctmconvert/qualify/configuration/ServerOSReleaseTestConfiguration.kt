/*
 * Supplies the default description, result text and recommendation for the check that flags a
 * Control-M Server on an unsupported Linux release. Only the four constructor values take part in
 * data-class equality and toString.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

/**
 * Configuration for the ServerOSReleaseTest
 */
data class ServerOSReleaseTestConfiguration(

    override val description: String = "Control-M Server running on an Unsupported Linux Release",
    override val resultMessage: String = "On-premise Control-M/Server needs to be upgraded but is running on an unsupported Linux release.\nFor a list of Servers running on an unsupported Linux release see the Servers on unsupported OS sheet \n",
    override val enabled: Boolean = true,
    override val recommendation: String = " "

): QualificationTestConfiguration {
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""
    /**
     * Assigned last, so getRank(this) receives an instance whose other properties are already
     * initialized.
     */
    override val rank: Int = getRank(this)
}
