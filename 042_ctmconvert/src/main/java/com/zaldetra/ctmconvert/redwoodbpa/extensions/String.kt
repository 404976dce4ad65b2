/*
 * Null-or-empty fallbacks; the lambda overload calls default only when it is needed, and
 * whitespace-only strings are kept as they are.
 */
package com.zaldetra.ctmconvert.redwoodbpa.extensions

fun String?.ifEmptyOrNull(default: String): String {
    if (isNullOrEmpty()) {
        return default
    } else {
        return this
    }
}

fun String?.ifEmptyOrNull(default: () -> String): String {
    if (isNullOrEmpty()) {
        return default()
    } else {
        return this
    }
}
