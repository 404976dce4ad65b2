/*
 * Agent results split into a qualified list and an unqualified list.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

data class AgentsResults(val qualifiedAgents: List<AgentsResult>, val unQualifiedAgents: List<AgentsResult>) {
    /**
     * Pair order matters: first is qualified, second is unqualified.
     */
    constructor(results: Pair<List<AgentsResult>, List<AgentsResult>>) : this(results.first, results.second)
}
