/*
 * Defines a sheet title and its six column header labels as top-level constants, reachable from
 * Java under the annotated class name.
 */
@file:JvmName("UnavailableAgentsQualifierKt")

package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

const val UNAVAILABLE_AGENTS_SHEET_NAME = "Agents - Unavailable"

val unavailableAgentsSheetHeaders = listOf(
    "Agent Host Name",
    "Status",
    "Operating system",
    "Hardware Name",
    "Type",
    "hostgroup"
)
