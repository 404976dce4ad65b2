/*
 * Holds the fixed text for the local connection profile qualification check, with every message
 * overridable through constructor defaults. Because this is a data class, only the constructor
 * values take part in equals, hashCode and copy. The body-level description and manual-action
 * builder are therefore the same for every instance.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.UnableToExtractConfiguration

data class LocalConnectionProfileConfigurationHelix(
    override val description: String = "No Local Connection Profiles definitions",
    override val resultMessage: String = "Local Connection Profiles were found. Local connection profiles will be saved to the folder LocalConnectionProfiles",
    override val enabled: Boolean = true,
    override val recommendation: String = "Manual Action:\nYou may need to migrate it to another agent using the LCP Migration Tool.\nFor a list of Connection Profiles, see the Connection Profiles sheet.",
    override val passedMessage: String = "Local Connection Profiles were not found.",
    override val jobNotQualifiedMessage: String = "Local Connection Profiles usage was found",
    override val unableToExtractDataMessage: String = "Unable to retrieve local connection profiles."
) : QualificationTestConfiguration,UnableToExtractConfiguration {
    val agentsThatFailedToExtractLcpsFromDescription = "Local connection profiles couldn't be retrieved"
    /**
     * Initialized once when the instance is built, not recomputed on each read.
     */
    override val rank = getRank()

    /**
     * Builds the manual-action text for agents whose profiles couldn't be read, inserting
     * agentsCount as given: 3 yields "from 3 agents". Zero or negative counts are not rejected.
     */
    fun agentsThatFailedToExtractLcpsFromManualActions(agentsCount: Int): String {
        return "Manual actions:\n" +
                "Local connection profiles couldn't be retrieved from $agentsCount agents, " +
                "please use the CCM to get a list of the defined local connection profiles.\n" +
                "For a list of the agents that the tool couldn't retrieve local connection profiles from, please see the Connection Profiles sheet."
    }
}
