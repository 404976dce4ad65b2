/*
 * Holds the fixed texts and settings for a qualification check that flags local connection
 * profiles whose names Control-M SaaS does not support, as defaults for the two configuration
 * interfaces it implements.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.UnableToExtractConfiguration

/**
 * With no arguments this builds the standard check, which scans every ConnectionProfileType value.
 */
data class InvalidLocalConnectionProfileNamesConfigurationHelix(
    override val description: String = "Identify invalid Local Connection Profiles names",
    override val resultMessage: String = "Invalid Local Connection Profiles names were found. They're not supported in Control-M SaaS.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Manual actions:\nPlease consider renaming the invalid Local Connection Profiles. See the Invalid Connection Profile name sheet.",
    val connectionProfileTypes: List<ConnectionProfileType> = ConnectionProfileType.values().toList(),
    override val passedMessage: String = "Invalid Local Connection Profiles names were not found.",
    override val unableToExtractDataMessage: String = "Unable to retrieve local connection profiles.",
    override val jobNotQualifiedMessage: String = "Local Connection Profile with invalid name usage was found. Please make sure to follow the instructions in the Qualification Summary."
) : UnableToExtractConfiguration, QualificationTestConfiguration {
    /**
     * Declared in the body, so it stays out of equals, copy and toString and cannot be set per
     * instance.
     */
    val invalidLcpNames = listOf("S3","AS2","FTP")
    /**
     * Computed once by passing this instance to getRank, and declared last so every other property
     * is already set when it runs.
     */
    override val rank: Int = getRank(this)
}
