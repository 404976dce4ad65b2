/*
 * Holds the wording and the server-name pattern for a check on whether an on-prem server name is
 * accepted by Control-M SaaS, with the passed message fixed in the body.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class ServerNameTestConfigurationHelix(override val description: String = "Server Name",
                                      override val resultMessage: String = "The server is not qualified to migrate to Control-M SaaS",
                                      override val enabled: Boolean = true,
                                      override val recommendation: String = "Rename the On-Prem server before migrating to Control-M SaaS",
                                      val helixValidServerNameRegex: String = "^[a-zA-Z0-9](\\w|-){1,20}\$") : QualificationTestConfiguration {
    override val passedMessage: String = "Server Name is Valid for Control-M SaaS"
    override val jobNotQualifiedMessage: String = ""
    override val rank = getRank(this)
}
