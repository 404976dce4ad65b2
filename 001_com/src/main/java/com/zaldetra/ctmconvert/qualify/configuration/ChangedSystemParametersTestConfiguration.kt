/*
 * Configures the check for EM parameters whose values change in Control-M SaaS, with two
 * recommendation texts: one for parameters a tenant can set and one for parameters it cannot.
 * Unlike the constructor texts, passedMessage and jobNotQualifiedMessage are fixed in the body.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class ChangedSystemParametersTestConfiguration(
    override val description: String = "EM parameters that will be changed in Control-M SaaS",
    override val resultMessage: String = "EM parameters were found to be set in your EM that will be changed in Control-M SaaS, see the Changed EM Parameters sheet for recommendation.",
    override val enabled: Boolean = true,
    override val recommendation: String = "",
    val recommendationForUnconfigurableParameterInSaas: String = "The parameter value was modified to non-default value at your environment.\nAs this is not configurable on Control-M SaaS, you will have to determine the effect of working with the default Control-M SaaS value on your operation, if you decide to migrate to Control-M SaaS.",
    val recommendationForConfigurableParameterInSaas: String = "The parameter value was modified to non-default value at your environment.\nTo achieve the same behavior on your tenant, you will have to set the parameter value manually or through a case."
) : QualificationTestConfiguration {
    /**
     * Body properties cannot be set through the constructor or copy and are not compared by
     * equals.
     */
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""
    /**
     * Declared after the two fixed messages, so both are already initialized when getRank is
     * handed this.
     */
    override val rank: Int = getRank(this)
}
