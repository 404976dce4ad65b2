/*
 * Holds the sheet name, the column headers and the digit-only integer check used by the invalid
 * parameters qualifier.
 */
@file:JvmName("InvalidSystemParametersQualifierKt")

package com.zaldetra.ctmconvert.qualify.qualifiers

const val invalidParameterSheetName = "Invalid EM Parameters"

val invalidParameterSheetHeaders = listOf("Parameter Name", "Description", "On-Prem Value", "Control-M SaaS Default Value", "Error Message", "Recommendation")

internal fun String.isInteger() = this.matches("[0-9]+".toRegex())
