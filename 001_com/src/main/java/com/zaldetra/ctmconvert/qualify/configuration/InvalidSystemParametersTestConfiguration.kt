/*
 * Holds the fixed texts and enabled flag for the qualification check that finds EM parameters
 * whose values are invalid in Control-M SaaS, supplied through the QualificationTestConfiguration
 * interface.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class InvalidSystemParametersTestConfiguration (
    override val description: String = "EM parameters with invalid values in Control-M SaaS",
    override val resultMessage: String = "EM parameters were found to be set in your EM and have invalid values in Control-M SaaS, see the Invalid EM Parameters sheet.",
    override val enabled: Boolean = true,
    override val recommendation: String = "The parameter value in your environment is set with a value that is invalid in Control-M SaaS. The parameter value will be replaced with the Control-M SaaS default value, if you decide to migrate to Control-M SaaS." ,
    ): QualificationTestConfiguration {
    /**
     * These body properties are outside the data class constructor, so equals, hashCode, toString
     * and copy ignore them.
     */
    override val passedMessage: String = "Usage of invalid System Parameters was not found."
    override val jobNotQualifiedMessage: String = ""
    override val rank: Int = this.getRank()
}
