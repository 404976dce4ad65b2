/*
 * Default settings for the qualification check that flags Control-M Agents installed on an
 * incompatible or unknown OS, combining the qualification, unable-to-extract and unsupported-agent
 * configuration contracts.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.UnableToExtractConfiguration

data class IncompatibleAgentsHelixQualificationConfiguration(
    override val description: String = "Control-M Agents on incompatible or unknown OS",
    override val resultMessage: String = "Control-M Agents on incompatible or unknown OS were found.",
    override val enabled: Boolean = true,
    override val recommendation: String = "\nFor a list of Control-M Agents installed on incompatible or unknown OS, see the Agents - Incompatible OS sheet." +
            "\nFor the Control-M SaaS Agent Compatibility Matrix list, see 'https://docs.vendor.example/docs/compatibility#?smartNumber=LP0MT.10.0.00'.",
    override val passedMessage: String = "No Control-M Agents on incompatible or unknown OS were found"
) : QualificationTestConfiguration, UnableToExtractConfiguration, UnsupportedAgentsConfig {
    override val jobNotQualifiedMessage = "Job is using an Agent that is installed on an unsupported Control-M SaaS Agent OS"
    override val unableToExtractDataMessage: String = "Unable to retrieve agent details."
    /**
     * Evaluated on first access and then cached, so getSupportedOsesOnHelix does not run when the
     * object is built.
     */
    override val supportedOperatingSystems: List<OperatingSystem> by lazy { getSupportedOsesOnHelix() }
    /**
     * Computed once per instance at construction, unlike the lazy OS list.
     */
    override val rank = getRank()
}
