/*
 * Holds the sheet names, column headers and fallback text used by the agent qualifiers; the
 * JvmName annotation fixes the class name that Java callers see.
 */
@file:JvmName("UnsupportedOsAgentsQualifierKt")

package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

const val AGENTS_INCOMPATIBLE_OS_SHEET_NAME = "Agents - Incompatible OS"

val helixAgentsToInstallSheetHeaders =
    listOf("Agent Name", "Platform", "Plugins", "No' of defined Jobs", "Included in Host Groups", "Comments")

const val AGENTS_UNSUPPORTED_OS_SHEET_NAME = "Agents - Unsupported OS Release"

val agentsOnUnsupportedOsHeaders =
    listOf("Agent Name", "Platform", "No' of defined Jobs", "Used job types", "Included in Host Groups")

/**
 * Fills the Platform column when an agent reports no operating system.
 */
const val agentOSNotDetected =
    "The agent OS could not be detected, the Automation API version does not support extracting the Agent OS"
