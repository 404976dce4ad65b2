/*
 * Describes a qualification check on Job definitions that use Pool (Quantitative) and Lock
 * (Control) resources with the same name, with its messages and its rank.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class JobWithDuplicatedResourcesConfigurationHelix(
        override val description: String = "No Job definitions with Pool (Quantitative) and Lock (Control) resources with the same name",
        override val resultMessage: String = "Pool (Quantitative) and Lock (Control) resources with the same name were found in Job definitions, The migration tool will automatically set allowDuplicateResourceNames in your Control-M SaaS tenant",
        override val enabled: Boolean = true,
        override val recommendation: String = ""
) : QualificationTestConfiguration {
    /**
     * These properties are declared in the class body, so equals, hashCode, copy and toString
     * ignore them.
     */
    override val passedMessage: String = "Job definitions with Pool (Quantitative) and Lock (Control) resources with the same name were not found."
    override val jobNotQualifiedMessage: String = ""
    /**
     * Declared last so that both messages above are already set when getRank receives this.
     */
    override val rank: Int = getRank(this)
}
