/*
 * Agent host and platform details; init appends hostName to the alias list unless already present.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class AgentInfo(
    val hostName:String,
    var logical_aliases_names:List<String>,
    val cpuArchitecture: String="",
    val osType: String=""
) {
    init {
        if (!logical_aliases_names.contains(hostName)) {
            logical_aliases_names += hostName
        }
    }
}
