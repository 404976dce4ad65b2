/*
 * Supplies the texts and the enabled flag for the qualification check that reports time zone
 * definitions at Folder or Job level. Every value has a default, so a no-argument instance is
 * ready to use and any single field can be overridden.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

/**
 * jobNotQualifiedMessage carries one %s placeholder for the time zone value that was found.
 */
data class TimeZoneConfigurationHelix(
    override val description: String = "Time zone definitions on Folder or Job level",
    override val resultMessage: String = "A time zone definition on the Folder or Job level was found.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Manual action:\n" +
            "A Time zone mapping file named 'TimeZoneMapping.txt' was created in the output folder.\n" +
            "You will need to modify the mapping file and map every on-prem time zone value to the relevant Control-M SaaS time zone value.\n"+
            "For a list of supported Control-M SaaS time zone values see 'Control-M SaaS Time Zones' sheet.\n\n"+
            "Once modified, copy the mapping file to the 'inputParameters' folder to be used by the Migration tool as input.\n"+
            "During the migration, the tool will automatically adjust the time zone definitions at the Folder or Job level according to the mapping file.\n"+
            "For a list of Folders and Jobs that have Time zone definitions, see the Folders and jobs with Time Zone sheet.",
    override val passedMessage: String = "Time zone definitions on Folder or Job level were not found.",
    override val jobNotQualifiedMessage: String = "A time zone definition of '%s' on the Folder or Job level was found. The time zone was automatically adjusted based on the mapping file."
) : QualificationTestConfiguration {
    /**
     * Set in the class body, so it runs after the constructor properties are assigned and getRank
     * receives a fully populated instance. Because rank sits outside the primary constructor, it
     * is left out of equals, hashCode, toString and copy, and copy computes it again.
     */
    override val rank: Int = getRank(this)
}
