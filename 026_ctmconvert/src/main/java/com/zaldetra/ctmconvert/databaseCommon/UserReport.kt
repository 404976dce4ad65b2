/*
 * Holds one report's id and name, with its user name, as an immutable value.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class UserReport(
    val id: String,
    val name: String,
    val userName: String,
)
