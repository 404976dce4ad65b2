/*
 * Holds agents split into qualified and unqualified lists; the secondary constructor takes a Pair
 * whose first element is the qualified list.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

data class AgentsResults(val qualifiedAgents: MutableList<AgentsResult>,
                         val unQualifiedAgents: MutableList<AgentsResult>) {
    constructor(results: Pair<MutableList<AgentsResult>, MutableList<AgentsResult>>)
            : this(results.first, results.second)
}
