/*
 * Supplies default texts, an on switch and the list of allowed notification destinations for one
 * qualification check, with the rank worked out from the finished object.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class ActionDestinationsTestConfigurationHelix (
    override val description: String = "Notification definitions to destinations" ,
    override val resultMessage: String = "Failed to export the notification custom destinations table",
    val supportedDestinations: List<Destinations> = Destinations.entries,
    override val enabled: Boolean = true,
    override val recommendation: String = "Create a custom destinations table based on the Notification custom destination sheet."

) : QualificationTestConfiguration
{
    override val jobNotQualifiedMessage: String = ""
    override val passedMessage: String = ""
    // Set after the two messages above, so getRank sees them already assigned when it receives
    // this.
    override val rank: Int =  getRank(this)

    enum class Destinations {EM, IOALOG, ECS}
}
