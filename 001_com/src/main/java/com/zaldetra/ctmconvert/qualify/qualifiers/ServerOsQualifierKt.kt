/*
 * Sheet title and column headers for unsupported-OS rows, used by both server OS qualifiers.
 */
@file:JvmName("ServerOsQualifierKt")

package com.zaldetra.ctmconvert.qualify.qualifiers

const val unsupportedOSSheetName = "Servers on unsupported OS"

val unsupportedOSSheetHeaders = listOf(
    "Server Name",
    "Platform",
    "Release"
)
