/*
 * Holds the texts for the qualification check on Centralized Connection Profiles: a description,
 * result, recommendation, passed message, and a per-job message whose %S slot takes a profile
 * name. Because it also implements UnableToExtractConfiguration, it carries a message for when
 * profile data cannot be retrieved. Every field has a default, so it can be built without
 * arguments.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.UnableToExtractConfiguration

data class CentralizedConnectionProfileConfigurationHelix (
    override val description: String="No Centralized Connection Profiles definitions" ,
    override val resultMessage: String="Centralized Connection Profiles definitions were found.\n" +
            "The migration tool will automatically migrate the defined Centralized Connection Profiles without their password definition." ,
    override val enabled: Boolean = true,
    override val recommendation: String = "Manual Action:\n" +
            "Define a password for each Centralized Connection Profile in Control-M SaaS.\n" +
            "For a list of Centralized Connection Profiles, see the Connection Profiles sheet.",
    override val passedMessage: String = "Centralized Connection Profiles were not found.",
    override val jobNotQualifiedMessage: String = "Centralized Connection Profile usage was found. Please make sure a password is defined for CCP %S",
    override val unableToExtractDataMessage:String="Unable to retrieve centralized connection profiles."
): QualificationTestConfiguration, UnableToExtractConfiguration {
    /**
     * This runs after the constructor properties are set, so getRank sees them. Since rank is
     * declared in the body, data-class equality and copy ignore it.
     */
    override val rank: Int = getRank(this)


}
