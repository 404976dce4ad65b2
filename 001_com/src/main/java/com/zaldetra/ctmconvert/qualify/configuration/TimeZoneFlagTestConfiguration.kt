/*
 * Supplies the default texts and enabled flag for the automatic time zone management check. Any
 * default can be replaced by a named constructor argument.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class TimeZoneFlagTestConfiguration (
    override val description: String = "Control-M/EM Automatic Time Zone Management",
    override val resultMessage: String = "Control-M/EM is not configured for Automatic Time Zone Management.",
    override val enabled: Boolean = true,
    override val recommendation: String = "You will have to manually configure Automatic Time Zone Management, please see the instructions in https://docs.example/supportu/9.0.22/en-US/Documentation/Time_Zones.htm#ConfiguringAutomaticTimeZoneManagement"
) : QualificationTestConfiguration {
    override val passedMessage: String = ""
    override val jobNotQualifiedMessage: String = ""
    /**
     * getRank receives this only after passedMessage and jobNotQualifiedMessage are set, because
     * body initializers run in declaration order.
     */
    override val rank: Int = getRank(this)
}
