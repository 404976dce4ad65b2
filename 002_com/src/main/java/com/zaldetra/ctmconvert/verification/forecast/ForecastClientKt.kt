/*
 * True when the string contains none of the given substrings.
 */
@file:JvmName("ForecastClientKt")

package com.zaldetra.ctmconvert.verification.forecast

internal fun String.notContainAnyOf(vararg substrings: String): Boolean = substrings.none { contains(it) }
