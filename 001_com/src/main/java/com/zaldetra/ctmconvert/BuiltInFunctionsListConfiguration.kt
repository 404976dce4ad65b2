/*
 * Serializable settings whose default list names the built-in functions as pattern strings, such
 * as BLANK followed by any number of digits.
 */
package com.zaldetra.ctmconvert

import kotlinx.serialization.Serializable

@Serializable
data class BuiltInFunctionsListConfiguration(
    val bulitInFunctionList:List<String> = listOf(
        "CALCDATE",
        "[\$]CALCDATE",
        "GETENV",
        "SUBSTR",
        "BLANK[0-9]{0,}",
        "[\$]WCALC",
        "PLUS",
        "MINUS")
)
