/*
 * Builds a display version from a major version and an FP level.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class ConfigEmVersion(val majorVersion:String, val fpLevel:String) {
    /**
     * For example, "9" and "21" give "9.21", and an empty FP level gives "9". An empty major
     * version gives "" whatever the FP level.
     */
    fun getEmVersion() : String = if (majorVersion.isEmpty()) "" else if (fpLevel.isEmpty()) majorVersion else "$majorVersion.$fpLevel"

}
