/*
 * Defines the settings of the qualification check that compares a server's Control-M version with
 * a required minimum, building its default texts around that minimum.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

/**
 * Only the default texts embed minimumCtmVersion: "9.0.20" yields "...version is 9.0.20 for server
 * %s", whose %s stays literal; custom texts passed in get nothing inserted.
 */
data class MinimumCtmVersionTestConfiguration(val minimumCtmVersion: String,
                                              override val description: String = "Minimum Control-M Server version is $minimumCtmVersion for server %s",
                                              override val resultMessage: String = "CTM version found for this server was: %s. Minimum CTM version is $minimumCtmVersion.",
                                              override val enabled: Boolean = true,
                                              override val recommendation: String = "Upgrade CTM prior to Control-M SaaS Migration."
) : QualificationTestConfiguration {

    override val passedMessage: String = "The appropriate CTM version is found."

    override val jobNotQualifiedMessage = ""
    override val rank: Int = getRank(this)
}
