/*
 * Holds the default texts and enabled flag of the CJK language usage check, all of them
 * overridable through the data class constructor.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class CJKUsageTestConfiguration(
    override val description: String = "Identify CJK languages usage",
    override val resultMessage: String = "EM installation with CJK languages enabled were found. This is not supported in Control-M SaaS.",
    override val enabled: Boolean = true,
    override val recommendation: String = "",
    override val jobNotQualifiedMessage: String = "",
    override val passedMessage: String = "",
    val oracleResultMessage: String = "Control-M SaaS does not support character sets other than Latin-1. If CJK (Chinese, Japanese, Korean) characters are not being used, make sure to use the '--skip_cjk_check' option when running the EM Migration Tool export script."
) : QualificationTestConfiguration {
    /**
     * As a body property, rank is left out of equals, copy and toString, and getRank receives this
     * after all constructor values are set.
     */
    override val rank: Int = getRank(this)
}
