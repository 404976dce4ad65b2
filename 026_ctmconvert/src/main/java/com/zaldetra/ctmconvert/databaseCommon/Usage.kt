/*
 * Holds a host name and a user name together as one immutable value.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class Usage(
    val hostName: String,
    val userName: String,
)
