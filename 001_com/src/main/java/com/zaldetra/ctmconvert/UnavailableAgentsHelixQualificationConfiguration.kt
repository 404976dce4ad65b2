/*
 * Holds the settings for the qualification check on unavailable Control-M agents. The constructor
 * sets the texts that callers may override, while the per-job and extraction-failure messages are
 * fixed.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.UnableToExtractConfiguration

data class UnavailableAgentsHelixQualificationConfiguration(
        override val description: String = "Unavailable Control-M Agents",
        override val resultMessage: String = "Unavailable Control-M Agents were found.",
        override val enabled: Boolean = true,
        override val recommendation: String =
                "Manual Action:\n" +
                        "Unavailable agents and their local connection profiles cannot be extracted. This may affect the scoping of the migration project.\n" +
                        "For a list of unavailable agents, see the Agents - Unavailable sheet.",
        override val passedMessage: String = "No unavailable Control-M Agents were found."
) : QualificationTestConfiguration, UnableToExtractConfiguration {
    /**
     * This is a format template with two %s slots that the caller fills.
     */
    override val jobNotQualifiedMessage: String = "Job is running on an unavailable agent.\n%s: %s."
    override val unableToExtractDataMessage = "Unable to retrieve agent details."
    /**
     * Declared last because Kotlin runs property initializers in declaration order, so
     * getRank(this) sees the other properties already set.
     */
    override val rank: Int = getRank(this)
}
