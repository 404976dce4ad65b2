/*
 * Holds the overridable texts for the server name check and two regex strings. The valid pattern
 * wants an alphanumeric first character, then 1 to 20 word characters or hyphens, so "ctm-prod_1"
 * matches. The invalid pattern matches only uppercase IN plus two digits, such as "IN07".
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

/**
 * Configuration for the ServerNameTest
 */
data class ServerNameTestConfiguration(

    override val description: String = "Valid Control-M Server name for Server %s",
    override val resultMessage: String = "The server is not qualified to migrate to Control-M SaaS",
    override val enabled: Boolean = true,
    override val recommendation: String = " Server with invalid name was found (up to 20 chars, no special chars, not INxx).\nContact BMC Support for assistance with the Control-M Server-Name rename process",
    val helixValidServerNameRegex: String = "^[a-zA-Z0-9](\\w|-){1,20}\$",
    val helixInvalidServerNameRegex: String = "^(IN)[0-9]{2}\$"

): QualificationTestConfiguration {
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""
    /**
     * As a body property, rank is recomputed by getRank whenever copy() builds a new instance.
     */
    override val rank: Int = getRank(this)
}
