/*
 * Turns a pool name into one that holds only letters, digits, underscores and slashes.
 */
@file:JvmName("LibMemSymConfFileReaderKt")

package com.zaldetra.ctmconvert

private val poolNameAllowedChars = "[^a-zA-Z0-9_/]".toRegex()

const val maximumPoolNameLength = 40

/**
 * Keeps the last 40 characters, then turns backslashes into slashes before the regex runs, so
 * "a\b.c" becomes "a/b_c".
 */
fun makeValidPoolName(poolName: String): String =
        poolName
                .takeLast(maximumPoolNameLength)
                .replace("\\", "/")
                .replace(poolNameAllowedChars, "_")
