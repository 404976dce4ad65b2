/*
 * Holds a server's version and fix-pack level from the database, and renders them as one dotted
 * version string.
 */
package com.zaldetra.ctmconvert.databaseCommon

import kotlin.text.padEnd

data class CtmVersion(
    val serverName: String,
    val control_m_ver: String,
    val ctm_fp_level: String
) {
    fun versionFormat(): String {
        val realFpLevel = if (ctm_fp_level.length < 3) {
            ctm_fp_level.padEnd(3, '0')
        } else {
            ctm_fp_level
        }
        return "${control_m_ver[0]}.0.${control_m_ver.substring(1)}.$realFpLevel"
    }
}
