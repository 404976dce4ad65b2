/*
 * Escapes JSON-illegal control characters in generated text so the files parse again.
 */
package com.zaldetra.ctmconvert

/**
 * Keeps the JSON files the tools write loadable: control characters that JSON does not allow
 * raw (all below U+0020 but tab, line feed and carriage return) are written as \u escapes.
 */
object JsonClassValidator {
    private val invalidControl = Regex("[\\u0000-\\u0008\\u000B\\u000C\\u000E-\\u001F]")

    fun replaceAllInvalidControl(json: String): String =
        invalidControl.replace(json) { "\\u%04x".format(it.value[0].code) }
}
