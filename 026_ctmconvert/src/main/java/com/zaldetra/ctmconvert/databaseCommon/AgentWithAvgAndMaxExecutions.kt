/*
 * Agent name with its average executions and a maximum held as a string.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class AgentWithAvgAndMaxExecutions(
    val agentName: String,
    val averageExecutions: Double,
    val maxExecutions: String
)
