/*
 * Holds the overridable texts for the server ID check and a regex string that accepts H or h
 * followed by exactly two digits, so "H05" matches and "H5" does not. The result message carries
 * one %s slot, so it is a format template.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

/**
 * Configuration for the ServerIdTest
 */
data class ServerIdTestConfiguration(

    override val description: String = "Control-M Server id is not H01-H99 or h01-h99",
    override val resultMessage: String = "The Server ID %s is not a valid Control-M SaaS on-prem Server ID.\n On-Prem Server ID's must not be in the range of H01-H99 and h01-h99",
    override val enabled: Boolean = true,
    override val recommendation: String = " ",
    val helixValidServerIdRegex: String = "^(H|h)[01-99]{2}\$"

): QualificationTestConfiguration {
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""
    /**
     * getRank sees this with passedMessage and jobNotQualifiedMessage already set, because Kotlin
     * runs body initializers in declaration order.
     */
    override val rank: Int = getRank(this)
}
