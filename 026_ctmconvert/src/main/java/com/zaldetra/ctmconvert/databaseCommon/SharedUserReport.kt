/*
 * Immutable pair of a report id and a user name, compared by value.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class SharedUserReport(
    val reportId: String,
    val userName: String
)
