/*
 * Describes the qualification check that reports agents running on Windows, holding its texts and
 * the list of operating systems that count as Windows. Besides the general check interface, it
 * implements the interfaces for an unable-to-extract message and for supported agents, so one
 * instance serves all three roles. A second recommendation text covers agents that use plugins,
 * and the rank is computed last from the finished instance.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.UnableToExtractConfiguration

/**
 * Every text and the operating system list have defaults, so calling the constructor with no
 * arguments gives the standard check, and copy can replace single fields such as
 * supportedOperatingSystems.
 */
data class WindowsAgentsHelixQualificationConfiguration(
        override val description: String = "Control-M Agents on Windows",
        override val resultMessage: String = "Control-M Agents on Windows were found.",
        override val enabled: Boolean = true,
        override val recommendation: String = """
            Manual Action:
            Install each required Control-M Windows Agent on the same Windows server using a separate operating system account. Use the same Agent name as defined in Control-M.
            Side-by-side installation of multiple Agent instances on the same server is supported only with specific Agent versions and plugins:
            Agent version 9.0.21.200 supports side-by-side installation for SAP, Database, and Managed File Transfer (MFT) plugins.
            Agent version 9.0.21.100 supports OS-only installations (including Application Integrator (AI), which is included in the native Agent without additional plugins).
            With V9.0.22 Agents, another option is to connect an existing Agent to the new SaaS Server while keeping it connected to the self-hosted Control-M/Server. 
            Note that currently, only OS, SLA Management, Application Integrator and Control-M Integration plug-in jobs can run on Multi-server agents. See https://manuals.example/supportu/9.0.22/en-US/Documentation/Multi-Server_Agent.htm for more details.
            For a list of Control-M Windows Agents to install, see the SaaS Agents to Install sheet.
            For the Control-M SaaS Agent Compatibility Matrix list, see 'https://compat.example/docs/compatibility#?smartNumber=LP0MT.10.0.00'..
            """.trimIndent(),
        override val passedMessage: String = "No Control-M Agents on Windows were found",
        override val supportedOperatingSystems: List<OperatingSystem> = windowsSupportedOses
        ) : QualificationTestConfiguration, UnableToExtractConfiguration, SupportedAgents {
    // Empty, unlike the other messages, so this check supplies no per-job not-qualified text.
    override val jobNotQualifiedMessage = ""
    // Not part of any interface, so callers must read it directly. Unlike recommendation, it
    // allows a shared server when no plugin is used, or when the agent version is high enough and
    // only the listed plugins are used, and otherwise asks for a separate server.
    val recommendationForAgentWithPlugins = """
            Manual Action:
            Control-M SaaS Agents for Windows can be installed on the same Windows server where Control-M Agent is installed if it is not using any plugin or
            when the Control-M Agent is 9.0.21.200 or higher and is using the following plugins: Control-M MFT, Control-M for Airflow, Control-M for Databases, and Control-M for SAP.
            Otherwise, install each required Control-M SaaS Windows Agent on a different Windows server. Use the same Agent name as in Control-M.
            With V9.0.22 Agents, another option is to connect an existing Agent to the new SaaS Server while keeping it connected to the self-hosted Control-M/Server. 
            Note that currently, only OS, SLA Management, Application Integrator and Control-M Integration plug-in jobs can run on Multi-server agents. See https://manuals.example/supportu/9.0.22/en-US/Documentation/Multi-Server_Agent.htm for more details.
            For a list of Control-M Windows Agents, see the SaaS Agents to Install sheet.
            For the Control-M SaaS Agent Compatibility Matrix list, see 'https://compat.example/docs/compatibility#?smartNumber=LP0MT.10.0.00'.
""".trimIndent()
    // Message supplied through UnableToExtractConfiguration for the case where agent details could
    // not be read.
    override val unableToExtractDataMessage = "Unable to retrieve agent details."
    // Declared last, so getRank receives an instance whose other properties, including the
    // constructor ones, are already set.
    override val rank: Int = getRank(this)
}
