/*
 * Holds the texts and enabled flag for a qualification check that flags Folders or Jobs with Time
 * Zone definitions.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

/**
 * Data class equality and copy use only the four constructor properties, not the ones in the body.
 */
data class TimeZoneTestConfiguration(
    override val description: String = "Time zone definitions on Folder or Job level",
    override val resultMessage: String = "Folders or Jobs with Time Zone definitions were found.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Control-M SaaS does not support connecting on-prem servers with Folders or Jobs with Time Zone defined.\nFor a list of Folders and Jobs that have Time Zone definitions, see the Folder and Job issues sheet."
) : QualificationTestConfiguration {
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = "Time zone definition in a Folder or Jobs level is not supported in Control-M SaaS"
    /**
     * getRank() runs once at construction, fixing rank per instance.
     */
    override val rank: Int = getRank()
}
