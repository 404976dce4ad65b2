/*
 * Qualification-test settings for promotion rules. The defaults supply the found-message and
 * recommendation, passedMessage is used when no promotion rules exist, and jobNotQualifiedMessage
 * is always empty.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class PromotionRulesConfigurationHelix(override val description: String = "No Promotion Rules",
                                            val resultMessage: String = "Promotion Rules definitions were found.",
                                            val enabled : Boolean = true,
                                            val recommendation: String = "Address the warning:\nPromotion Rules are not supported in Control-M SaaS. You may want to convert to AAPI calls with Deploy Descriptors.\nFor a list of the Promotion Rules found, see the Promotion Rules sheet."


                                            ) : QualificationTestConfiguration {
    val passedMessage: String = "Promotion Rules definitions were not found"
    override val jobNotQualifiedMessage: String
        get() = ""
    /**
     * Computed once during construction by passing this to getRank, after every property declared
     * above it is set.
     */
    override val rank = getRank(this)

}
