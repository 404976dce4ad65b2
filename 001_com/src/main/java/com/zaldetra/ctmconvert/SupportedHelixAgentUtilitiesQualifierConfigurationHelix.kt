/*
 * Holds the settings for a qualification check about Control-M agent utility commands: default
 * texts and a list of command names. Any constructor value can be replaced per instance, while the
 * messages declared in the body stay fixed.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

// Agent utility commands used to interact with Control-M Server; these are supported under Control-M SaaS.

data class SupportedHelixAgentUtilitiesQualifierConfigurationHelix(
    override val description: String = "Agent utility usage",
    override val resultMessage: String = "Agent utility usage was detected.",
    override val enabled: Boolean = true,
    override val recommendation: String = """Manual Action:
This is supported under Control-M SaaS, but in case that Control-M Server security (ctmsec) is in effect, some of the run-time restrictions may not be enforced.
Furthermore, if ctmsec based security is in use, please consider if using those agent utilities is not a security breach.
If the usage is OK or EM based security is in effect, set the ENABLE_AGENT_UTIL parameter to Y using the command 'ctm config systemsettings:server::set ENABLE_AGENT_UTIL Y'.
For a list of jobs that use these agent utilities, see the Folder and Job issues sheet.""",
    val notSupportedCommands: List<String> = listOf("ctmcontb", "ctmcreate", "ctmdefine", "ctmgetccp", "cmupdate",
                "ctmldnrs", "ctmloadset", "ctmkilljob", "ctmhostgrp", "ctmnodegrp", "ctmorder", "ctmpsm", "ctmshout", "ctmstvar", "ctmvar",
                "ecactltb", "ecaqrtab")
): QualificationTestConfiguration
{
    // Declared in the body rather than the constructor, so no instance can change it, and this
    // data class leaves it out of equals, hashCode, copy and toString.
    override val passedMessage: String = "No agent utility usage was found"
    override val jobNotQualifiedMessage: String = "Agent utility usage was detected. This is supported under Control-M SaaS, make sure manual actions as described in the Qualification Report were addressed."
    // Body initializers run in declaration order, so the constructor values and both messages
    // above are set before getRank receives this.
    override val rank: Int = getRank(this)
}
