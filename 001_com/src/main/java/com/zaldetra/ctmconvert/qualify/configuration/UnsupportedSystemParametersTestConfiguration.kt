/*
 * Configures the check for unsupported EM parameters with default texts, an empty recommendation
 * and the check enabled.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class UnsupportedSystemParametersTestConfiguration (
    override val description: String = "EM parameters that are not supported in Control-M SaaS",

    override val resultMessage: String = "EM parameters were found to be set in your EM and will not be available in Control-M SaaS, see the Unsupported EM Parameters sheet.",

    override val enabled: Boolean = true,
    override val recommendation: String = ""

) : QualificationTestConfiguration {
    override val passedMessage: String = ""

    override val jobNotQualifiedMessage: String = ""

    /**
     * Since rank lives in the class body, instances with equal constructor values compare equal,
     * and copy() recomputes rank for the new object.
     */
    override val rank : Int = getRank(this)
}
