package com.zaldetra.ctmconvert.databaseCommon

// What we make out of a row
data class Workspace(
    val name: String,
    val requestedByUser: String,
    val createTime: String,
    val state: String?,
)
