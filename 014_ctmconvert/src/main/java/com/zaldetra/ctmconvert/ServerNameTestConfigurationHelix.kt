/*
 * Default texts, switch and name pattern for the server-name qualification check, held in a data
 * class whose defaults can be overridden.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class ServerNameTestConfigurationHelix(
    override val description: String = "Server Name",
    val resultMessage: String = "The server is not qualified to migrate to Control-M SaaS",
    val enabled: Boolean = true,
    val recommendation: String = "Rename the On-Prem server before migrating to Control-M SaaS",
    val helixValidServerNameRegex: String =  "^[a-zA-Z0-9](\\w|-){1,20}\$",
) : QualificationTestConfiguration {
    val passedMessage = "Server Name is Valid for Control-M SaaS"
    override val jobNotQualifiedMessage: String = ""
    override val rank = getRank(this)
}
