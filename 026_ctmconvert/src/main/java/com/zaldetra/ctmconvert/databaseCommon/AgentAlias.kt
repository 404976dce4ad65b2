/*
 * Pairs an agent alias with the host name it stands for.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class AgentAlias(val alias: String, val hostName: String)
