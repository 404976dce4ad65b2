/*
 * Holds the settings of the check that flags Forecast usage, with defaults for its text and its
 * enabled flag, and a status value that defaults to "E".
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class ForecastTestConfiguration(override val description : String = "Identify Forecast usage",
                                     override val resultMessage : String = "Forecast is not available in Control-M SaaS",
                                     override val enabled: Boolean = true,
                                     override val recommendation: String = "",
                                     val notSupportedStatus: String = "E")
    : QualificationTestConfiguration {
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""
    /**
     * Set once per instance from getRank; as a body property it is left out of the generated
     * equals, copy and toString.
     */
    override val rank: Int = this.getRank()
}
