/*
 * Links a variable string pair to a job in a folder; key is the folder-job pair, without the
 * variable.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class EntityWithVariable(val folderName: String, val jobName: String, val variable: Pair<String, String>) {
    val key = folderName to jobName
}
