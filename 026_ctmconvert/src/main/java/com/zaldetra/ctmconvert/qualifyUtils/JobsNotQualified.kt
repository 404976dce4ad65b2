/*
 * Describes one job or folder that failed qualification; its server and time zone may be absent.
 */
package com.zaldetra.ctmconvert.qualifyUtils

data class JobsNotQualified(
    val parentFolderName: String,
    val jobOrFolderName: String,
    val whatIsTheIssue: String,
    val serverName: String? = null,
    val timeZone: String? = null
)
