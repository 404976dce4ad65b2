/*
 * Default texts, switch and command list for the agent-utility qualification check. The
 * constructor parameters can be overridden and are the only properties used by equals and copy.
 * passedMessage, jobNotQualifiedMessage and rank are fixed body properties. Because rank is
 * declared last, it is computed once from an instance whose other properties are already set.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class SupportedHelixAgentUtilitiesQualifierConfigurationHelix(
    override val description: String = "Agent utility usage",
    val resultMessage: String = "Agent utility usage was detected.",
    val enabled: Boolean = true,
    val recommendation: String =
        """Manual Action:
This is supported under Control-M SaaS, but in case that Control-M Server security (ctmsec) is in effect, some of the run-time restrictions may not be enforced.
Furthermore, if ctmsec based security is in use, please consider if using those agent utilities is not a security breach.
If the usage is OK or EM based security is in effect, set the ENABLE_AGENT_UTIL parameter to Y using the command 'ctm config systemsettings:server::set ENABLE_AGENT_UTIL Y'.
For a list of jobs that use these agent utilities, see the Folder and Job issues sheet.""",
    val notSupportedCommands: List<String> =
        listOf(
            "ctmcontb",
            "ctmcreate",
            "ctmdefine",
            "ctmgetccp",
            "cmupdate",
            "ctmldnrs",
            "ctmloadset",
            "ctmkilljob",
            "ctmhostgrp",
            "ctmnodegrp",
            "ctmorder",
            "ctmpsm",
            "ctmshout",
            "ctmstvar",
            "ctmvar",
            "ecactltb",
            "ecaqrtab",
            "ctmudly"
        )
) : QualificationTestConfiguration {
    val passedMessage = "No agent utility usage was found"
    /**
     * The two literals are joined into one string, and the trailing space before the plus keeps
     * the sentences apart.
     */
    override val jobNotQualifiedMessage: String =
        "Agent utility usage was detected. " +
                "This is supported under Control-M SaaS, make sure manual actions as described in the Qualification Report were addressed."
    override val rank = getRank(this)
}
