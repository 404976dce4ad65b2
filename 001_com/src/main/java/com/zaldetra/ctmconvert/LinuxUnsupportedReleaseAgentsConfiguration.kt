/*
 * Configures a qualification check that reports agents on unsupported Linux releases. Callers can
 * override its texts. The supported OS list is fetched lazily and the rank is computed from the
 * instance at construction.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.UnableToExtractConfiguration

data class LinuxUnsupportedReleaseAgentsConfiguration(
    override val description: String = "Control-M Agents on Unsupported Linux Release",
    override val resultMessage: String = "Control-M Agents on Unsupported Linux Release were found.",
    override val enabled: Boolean = true,
    override val recommendation: String = "" +
            "Address the warning:\n" +
            "Upgrade the agent operating system to a supported version\n" +
            "(list of compatible agents can be found at: https://docs.vendor.example/docs/compatibility#?smartNumber=LP0MT.10.0.00)\n" +
            "For a list of Control-M Agents on Unsupported Linux Release, see the Agents - Unsupported OS Release sheet.\n" +
            "For the Control-M SaaS Agent Compatibility Matrix list, see 'https://docs.vendor.example/docs/compatibility#?smartNumber=LP0MT.10.0.00'.",
    override val passedMessage: String = "Control-M Agents on Unsupported Linux Release were not found.",
) : QualificationTestConfiguration, UnableToExtractConfiguration, UnsupportedAgentsConfig {

    override val jobNotQualifiedMessage: String = ""
    override val unableToExtractDataMessage: String = "Unable to retrieve agent details."

    /**
     * Computed by getSupportedOsesOnHelix on first access and cached afterwards. Because it is a
     * body property, it is left out of the data class's equals, hashCode and copy.
     */
    override val supportedOperatingSystems: List<OperatingSystem> by lazy { getSupportedOsesOnHelix() }

    /**
     * If getRank reads the OS list, the lazy list above is evaluated here, during construction.
     */
    override val rank: Int = getRank(this)
}
