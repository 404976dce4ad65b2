/*
 * Holds the settings for the check on entities that cannot be extracted. Its description and
 * resultMessage contain %s slots that the caller must fill, and the other texts default to empty.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class UnsupportedEntitiesConfiguration(
        override val description: String = "%s can be extracted",
        override val resultMessage: String = "Manual Action: %s could not be extracted from the On-Prem environment. %s",
        override val enabled: Boolean = true,
        override val recommendation: String = "",
        override val passedMessage: String = "",
        override val jobNotQualifiedMessage: String = "" ): QualificationTestConfiguration {
    override val rank: Int = getRank(this)
}
