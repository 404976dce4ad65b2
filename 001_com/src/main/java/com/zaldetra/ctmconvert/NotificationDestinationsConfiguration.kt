/*
 * Holds the fixed texts and on/off flag for the qualification check on notification destinations,
 * as a data class implementing QualificationTestConfiguration; constructor defaults supply the
 * description, result message and recommendation, while the passed and not-qualified messages are
 * fixed body properties.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

/**
 * Any default can be replaced per instance, and the data class compares instances by these four
 * parameters only.
 */
data class NotificationDestinationsConfiguration(override val description: String = "Defined Notification Destinations are supported in Control-M SaaS",
                                                 override val resultMessage: String = "Unsupported Notification Destinations were found.",
                                                 override val enabled: Boolean = true,
                                                 override val recommendation: String =
                                                         "Unsupported Notification Destinations were found.\n" +
                                                         "During the migration the tool will automatically adjust it.\n" +
                                                         "For a list of adjusted Notification Destinations and the adjustments made, see the Notification Destinations sheet."
): QualificationTestConfiguration {
    override val passedMessage: String = "Unsupported Notification Destinations were not found."
    override val jobNotQualifiedMessage: String = ""
    /**
     * Evaluated once, at construction, with the instance itself; Kotlin runs body initializers in
     * order, so both messages above are already set when getRank receives it.
     */
    override val rank = getRank(this)
}
