/*
 * Holds the texts for the ctm_key.txt check and a hashed default key value, plus separate result
 * and recommendation texts for when the file is missing; only the constructor values can be
 * overridden.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class CtmKeyTestConfiguration(
    override val description: String = "Identify non-default ctm_key.txt file",
    override val resultMessage: String = "The ctm_key.txt file should not be changed by the customer",
    override val enabled: Boolean = true,
    override val recommendation: String = "Revert to the old key before Control-M SaaS Migration, you can find the instructions in the link: \n        https://docs.example/supportu/9.0.22/en-US/Documentation/Replacing_the_Control-M_Encryption_Keys.htm?Highlight=ctm_key#ReplacingtheControlMEncryptionKeys",
    val defaultHashedCtmKey: String = "db978d0ed627a1f19e00204c887afaa8af5f709cc3178716431506b3c3e9bc51d6f4bfc66c8ec07f72f89ef9fd5d65b762224c8386247bd4dcbaea95d8cffca5"
) : QualificationTestConfiguration {
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""

    /**
     * Fixed in the body, so these missing-file texts cannot be changed through the constructor or
     * copy and are not part of equals.
     */
    val notFoundResult: String = "The ctm_key.txt file was not found in the file system."
    val notFoundRecommendation: String = "To make sure Control-M/EM is qualified to be migrated to Control-M SaaS, please contact Example Support."
    /**
     * Initialized last, so every other property already holds its value when getRank receives
     * this.
     */
    override val rank: Int = getRank(this)
}
