/*
 * Bundles the texts for the Promotion Rules qualification test; the constructor values can be
 * overridden per instance, while passedMessage, jobNotQualifiedMessage and rank are fixed in the
 * body.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class PromotionRulesConfigurationHelix(
   override val description: String = "No Promotion Rules",
   override val resultMessage: String = "Promotion Rules definitions were found.",
   override val enabled: Boolean = true,
   override val recommendation: String = "Address the warning:\nPromotion Rules are not supported in Control-M SaaS. You may want to convert to AAPI calls with Deploy Descriptors.\nFor a list of the Promotion Rules found, see the Promotion Rules sheet.",
) : QualificationTestConfiguration {
   override val passedMessage :String = "Promotion Rules definitions were not found"
   override val jobNotQualifiedMessage: String = ""
   /**
    * Body properties are left out of the data class equals, copy and toString.
    */
   override val rank: Int = getRank(this)
}
