/*
 * Tests agent names against a case-insensitive wildcard pattern, and extends the same test to an
 * AgentAliases so that any one matching logical alias is enough.
 */
package com.zaldetra.ctmconvert.agentscoping

import com.zaldetra.ctmconvert.databaseCommon.AgentAliases

class AgentNameWildcard {
    companion object {
        fun matchesAgentNameWildcard(agentName: String?, pattern: String): Boolean {
            // Null or empty names never match, even the pattern "*".
            if (agentName.isNullOrEmpty()) {
                return false
            }

            if (pattern == "*") {
                return true
            }

            // Convert the wildcard pattern ('*' any sequence, '?' single char) into a case-insensitive regex
            val regexPattern = pattern
                .replace("\\", "\\\\")
                .replace(".", "\\.")
                .replace("*", ".*")
                .replace("?", ".")
            // The anchors make the whole name match, so "db?" becomes ^db.$ and matches "DB1" but
            // not "db12".
            val regex = "^$regexPattern$".toRegex(RegexOption.IGNORE_CASE)
            return regex.matches(agentName)
        }

        fun matchesAgentAliasesWildcard(agentAliases: AgentAliases?, pattern: String): Boolean {
            // With no aliases the result is false, even for "*".
            if (agentAliases == null || agentAliases.logical_aliases_names.isEmpty()) {
                return false
            }
            return agentAliases.logical_aliases_names.any { matchesAgentNameWildcard(it, pattern) }
        }
    }
}
