/*
 * Per-agent execution summary: average executions per day, a textual daily maximum, and optional
 * stats.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class AgentMaxConcurrentExecutions(
    val agentHostName: String,
    val agentsExecutionsStats: AgentsExecutionsStats?,
    val avgExecutionsPerDay: Double,
    val maxJobsRunningPerDay: String
)
