/*
 * Bundles the description, result text, recommendation and enabled flag for non-default Control-M
 * Server system parameters as a QualificationTestConfiguration; every constructor parameter has a
 * default, so a no-argument construction gives the full set.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class ParameterHelixQualificationConfiguration(
    override val description: String = "Non default value for Control-M SaaS server system parameters",
    override val resultMessage : String= "Control-M Server system parameters with a non-default value were found.",
    override val enabled:Boolean = true,
    override val recommendation:String = "Manual Action:\nSome of the Control-M Server system parameters have a non-default value.\nThose parameters might not be supported in Control-M SaaS or may require a manual restart.\nFor a list of Control-M Server system parameters with non-default value, see the Server Parameters sheet.",
) : QualificationTestConfiguration {
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String  = ""
    /**
     * Declared after both messages, so they are already set when getRank receives this.
     */
    override val rank: Int = getRank(this)

}
