/*
 * Declares the names of two agent report sheets, a message for when an agent OS is not detected,
 * and two column header lists for agent sheets.
 */
@file:JvmName("UnsupportedOsAgentsQualifierKt")

package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

const val AGENTS_INCOMPATIBLE_OS_SHEET_NAME = "Agents - Incompatible OS"
const val AGENTS_UNSUPPORTED_OS_SHEET_NAME = "Agents - Unsupported OS Release"
const val agentOSNotDetected = "The agent OS could not be detected"

val helixAgentsToInstallSheetHeaders = listOf("Agent Host Name",
    "Aliases",
    "Platform",
    "Hardware Name",
    "Version",
    "Plugins",
    "No' of defined Jobs",
    "Included in Host Groups",
    "Comments",
    "Application",
    "Sub Application")

/**
 * Differs from the list above by dropping Plugins and Comments and by adding Used job types right
 * after the job count column.
 */
val agentsOnUnsupportedOsHeaders = listOf("Agent Host Name",
    "Aliases",
    "Platform",
    "Hardware Name",
    "Version",
    "No' of defined Jobs",
    "Used job types",
    "Included in Host Groups",
    "Application",
    "Sub Application")
