package com.zaldetra.ctmconvert.databaseCommon

data class AgentAliases (val hostName: String, var logical_aliases_names: List<String>) {
    // add the host name as also one of your logical names
    init {
        if (!logical_aliases_names.contains(hostName)) {
            // The += builds a new list, so the caller's list stays unchanged.
            logical_aliases_names += hostName
        }
    }
}
