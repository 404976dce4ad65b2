/*
 * Defines the default texts and settings for a qualification check on agents running on Linux or
 * AIX, and exposes them through the three implemented interfaces. Callers can override any
 * constructor parameter. The extract-failure and not-qualified messages are fixed in the body, and
 * the rank is derived from the finished object.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.UnableToExtractConfiguration

/**
 * As a data class, equals, hashCode, toString and copy use only the constructor parameters, which
 * include the combined Linux-plus-AIX OS list. A copy is a new instance, so its rank is computed
 * again.
 */
data class LinuxAndAixAgentsHelixQualificationConfiguration(

    override val description: String = "Control-M Agents on Linux or AIX",
    override val resultMessage: String = "Control-M Agents on Linux or AIX were found.",
    override val enabled: Boolean = true,
    override val recommendation: String = "" +
            "Manual Action:\n" +
            "You can always install an additional Control-M Linux or AIX Agent instance on the same machine, regardless of the plugin, by using a separate operating system account.\n" +
            "Use the same Agent name as defined in Control-M.\n" +
            "For Managed File Transfer (MFT), installing an additional Agent instance may require reconfiguration of network ports to avoid conflicts.\n" +
            "Install each required Control-M SaaS Linux or AIX Agent accordingly.\n" +
            "With V9.0.22 Agents, another option is to connect an existing Agent to the new SaaS Server while keeping it connected to the self-hosted Control-M/Server. \n" +
            "Note that currently, only OS, SLA Management, Application Integrator and Control-M Integration plug-in jobs can run on Multi-server agents. " +
            "See https://documents.vendor.example/supportu/9.0.22/en-US/Documentation/Multi-Server_Agent.htm for more details.\n" +
            "For a list of Control-M Linux or AIX Agents, see the SaaS Agents to Install sheet.\n" +
            "For the Control-M SaaS Agent Compatibility Matrix list, see 'https://docs.vendor.example/docs/compatibility#?smartNumber=LP0MT.10.0.00'.",
    override val passedMessage: String = "No Control-M Agents on Linux or AIX were found",
    override val supportedOperatingSystems: List<OperatingSystem> = linuxSupportedOsesInHelix + aixSupportedOses,

    ) : QualificationTestConfiguration, UnableToExtractConfiguration, SupportedAgents {

    override val jobNotQualifiedMessage: String = ""
    override val unableToExtractDataMessage: String = "Unable to retrieve agent details."


    // Declared after the body messages, so those properties are already initialized when this is
    // passed to getRank. Any property declared below this line would still be unset during that
    // call.
    override val rank: Int = getRank(this)
}
