/*
 * Holds the default texts and on/off switch for the qualification check on EMDEF usage, including
 * a manual-action recommendation. The passed and job messages are fixed rather than constructor
 * values.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class EmDefUsageConfigurationHelix(
        override val description: String = "No EMDEF Usages",
        override val resultMessage: String = "EMDEF usages were found. Not all EMDEF functionalities are supported in Control-M SaaS.",
        override val enabled: Boolean = true,
        override val recommendation: String = """Manual Action:
As a temporary solution until Control-M SaaS version 9.0.22,
when support for the EMDEF utility will be discontinued, you can you can manually adjust the XML used by EMDEF according to Control-M SaaS limitations.
For a list of hosts that use EMDEF, see the EMDEF Usage sheet.""",
) : QualificationTestConfiguration{
    override val passedMessage: String = "EMDEF usages were not found."
    override val jobNotQualifiedMessage: String = ""
    /**
     * As in the role-name configuration, getRank sees this mid-construction, after the properties
     * above are set.
     */
    override val rank: Int = getRank(this)
}
