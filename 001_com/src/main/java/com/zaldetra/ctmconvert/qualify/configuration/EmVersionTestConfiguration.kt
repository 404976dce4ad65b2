/*
 * Default texts and enabled flag for the check that the enterprise manager version is at least
 * 9.21.000.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class EmVersionTestConfiguration(
    override val description: String = "Minimum Control-M Enterprise Manager (EM) Version is 9.21.000",
    override val resultMessage: String = "The enterprise manager version (%s) is not qualified to migrate to Control-M SaaS",
    override val enabled: Boolean = true,
    override val recommendation: String = "Upgrade enterprise manager prior to Control-M SaaS migration"
) : QualificationTestConfiguration {

    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""

    override val rank: Int = getRank(this)
}
