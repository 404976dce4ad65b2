/*
 * Turns any string into a pool name of at most 40 allowed characters.
 */
@file:JvmName("LibMemSymConfFileReaderKt")

package com.zaldetra.ctmconvert

import kotlin.text.Regex

/**
 * Negated class, so it matches each disallowed character.
 */
private val poolNameAllowedChars = Regex("[^a-zA-Z0-9_\\-/$*]")
const val maximumPoolNameLength: Int = 40

fun makeValidPoolName(poolName: String): String {
    // Keeps the tail, and maps backslashes to slashes before the filter: "a\b c" becomes "a/b_c".
    return poolName.takeLast(maximumPoolNameLength)
            .replace("\\", "/")
            .replace(poolNameAllowedChars, "_")
}
