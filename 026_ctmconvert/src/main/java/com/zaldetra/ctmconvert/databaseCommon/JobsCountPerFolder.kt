/*
 * Pairs a folder name with an Int count; data class equality compares both fields.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class JobsCountPerFolder(
    val folderName: String,
    val count: Int
)
