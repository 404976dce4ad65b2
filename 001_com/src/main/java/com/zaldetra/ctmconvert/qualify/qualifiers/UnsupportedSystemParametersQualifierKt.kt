/*
 * Holds the name and column headers of the unsupported-parameter detail sheet.
 */
@file:JvmName("UnsupportedSystemParametersQualifierKt")

package com.zaldetra.ctmconvert.qualify.qualifiers

const val unsupportedParameterSheetName = "Unsupported EM Parameters"

val unsupportedParameterSheetHeaders = listOf("Name", "Value")
