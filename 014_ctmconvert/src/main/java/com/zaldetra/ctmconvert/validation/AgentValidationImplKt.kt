/*
 * Defines the sheet name and the four column headers used when agent problems are written out.
 */
@file:JvmName("AgentValidationImplKt")

package com.zaldetra.ctmconvert.validation

const val MISSING_HELIX_AGENT_SHEET_NAME = "Missing Control-M SaaS Agents"

val MISSING_HELIX_AGENT_SHEET_HEADERS = listOf("Agent Name", "On-Premise agent operating system", "Control-M SaaS Agent operating system", "Status")
