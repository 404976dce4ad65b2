/*
 * Supplies the texts, enabled flag and rank for a qualification check on local connection profiles
 * that share a name with centralized ones; the recommendation points to the Duplicate Connection
 * Profiles sheet.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class DuplicatedConnectionProfileNameConfigurationHelix(
    override val description: String = "Local Connection Profiles definitions with the same name as Centralized Connection Profiles",
    override val resultMessage: String = "Local Connection Profiles definitions with the same name as Centralized Connection Profiles were found",
    override val enabled: Boolean = true,
    override val recommendation: String = "Address the incompatibility:\n" +
            "In Control-M SaaS, consider renaming the local connection profile names to a unique name.\n" +
            "For a list of local connection profile with same name, see the Duplicate Connection Profiles sheet."
) : QualificationTestConfiguration {
    override val passedMessage: String = "Local Connection Profiles definitions with the same name as Centralized Connection Profiles were not found."
    /**
     * Left as an empty string, so this check gives no per-job message text.
     */
    override val jobNotQualifiedMessage: String = ""
    /**
     * Computed after the messages above are initialized, because getRank receives this partly
     * built instance.
     */
    override val rank: Int = getRank(this)
}
