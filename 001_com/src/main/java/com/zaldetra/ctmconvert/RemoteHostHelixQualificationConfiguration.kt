/*
 * Bundles the Remote Host (Agentless) texts and, through UnableToExtractConfiguration, adds a
 * message for when Remote Hosts cannot be retrieved.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.UnableToExtractConfiguration

data class RemoteHostHelixQualificationConfiguration(
    override val description: String = "Remote Host (Agentless) definitions",
    override val resultMessage : String = "Remote Host (Agentless) usage was found.",
    override val enabled: Boolean = true,
    override val recommendation: String = "\nFor a list of Remote Hosts (Agentless), see the Remote Agents sheet."
) : QualificationTestConfiguration, UnableToExtractConfiguration {
    override val passedMessage: String = "Remote Host (Agentless) definitions were not found."
    override val jobNotQualifiedMessage: String = "Remote Host (Agentless) usage is not supported in Control-M SaaS"
    override val unableToExtractDataMessage: String = "Unable to retrieve Remote Hosts."
    /**
     * Declared after the three body messages, so they are set when getRank receives this.
     */
    override val rank: Int = getRank(this)
}
