/*
 * Supplies the default texts and enabled flag for the high-availability server check; callers read
 * them through the QualificationTestConfiguration interface.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

/**
 * Configuration for the ServerHighAvailabilityTest
 */
data class ServerHighAvailabilityTestConfiguration(

    override val description: String = "Identify Server with High Availability enabled",
    override val resultMessage: String = "An on-prem Control-M Server with High Availability enabled was found. This is not supported in Control-M SaaS UI",
    override val enabled: Boolean = true,
    override val recommendation: String = ""

): QualificationTestConfiguration {
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""
    /**
     * Runs during construction, after the two fixed messages above are set. Because rank is
     * outside the constructor, data-class equals and copy ignore it.
     */
    override val rank: Int = getRank(this)
}
