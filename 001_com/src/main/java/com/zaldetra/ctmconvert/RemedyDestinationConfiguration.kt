/*
 * Bundles the texts for jobs that use Remedy as a notification destination; unlike the other
 * configurations here, passedMessage and jobNotQualifiedMessage are constructor parameters, so
 * callers can replace them and they count in equality and copy.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class RemedyDestinationConfiguration(
   override val description: String = "Jobs that use Remedy as a Notification Destination",
   override val resultMessage: String = "Jobs that use Remedy as a Notification Destination were found.",
   override val passedMessage: String = "Jobs that use Remedy as a Notification Destination were not found.",
   override val jobNotQualifiedMessage: String = "Jobs that use Remedy as a Notification Destination were found",
   override val enabled: Boolean = true,
   override val recommendation: String = "Remedy Notification Destinations are not fully supported in Control-M SaaS.\nFollowing migration, jobs configured to send alerts to Remedy will instead send them to the Alert Window.\nPlease update these jobs to use a destination that is supported in Control-M SaaS.\nFor a list of Jobs that use Remedy as a Notification Destination, see the Folder and Job issues sheet.",
) : QualificationTestConfiguration {
   /**
    * Computed once per construction; copy() builds a new instance, so getRank runs again on it.
    */
   override val rank: Int = getRank(this)
}
