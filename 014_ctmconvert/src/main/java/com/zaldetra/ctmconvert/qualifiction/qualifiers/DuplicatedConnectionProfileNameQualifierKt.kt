/*
 * Sheet title and column header for the shared connection profile names report.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

const val CONNECTION_PROFILES_WITH_DUPLICATED_NAMES = "Duplicate Connection Profiles"

val CONNECTION_PROFILES_WITH_DUPLICATED_NAMES_HEADERS = listOf("Name")
