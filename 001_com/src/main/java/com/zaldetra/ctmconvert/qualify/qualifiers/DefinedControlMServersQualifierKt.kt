/*
 * Shared sheet name and the placeholder text for unavailable values.
 */
@file:JvmName("DefinedControlMServersQualifierKt")

package com.zaldetra.ctmconvert.qualify.qualifiers

const val definedControlMServersSheetName = "Control-M Servers"
const val NA = "N/A"
