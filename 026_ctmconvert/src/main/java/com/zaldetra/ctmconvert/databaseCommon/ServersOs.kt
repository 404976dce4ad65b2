/*
 * Holds a server's OS type and version, trimmed, with null stored as empty, and tests them
 * case-insensitively.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class ServersOs(val serverName: String, private val osTypeNullable: String?, private val osVersionNullable: String?) {
    val osType = osTypeNullable?.trim() ?: ""
    val osVersion = osVersionNullable?.trim() ?: ""
    fun isWindows(): Boolean = checkOS("windows")
    fun isAix(): Boolean = checkOS("aix")

    fun checkOS(os: String, majorVersion: String? = null): Boolean {
        if (!osType.lowercase().contains(os)) return false
        if (majorVersion != null)
            // Only the text before the first dot is compared, so version "7.2" matches
            // majorVersion "7"; os and majorVersion must already be lowercase.
            if (osVersion.lowercase().substringBefore('.') != majorVersion)
                return false

        return true
    }
}
