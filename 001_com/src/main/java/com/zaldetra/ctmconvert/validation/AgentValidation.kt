/*
 * Compares on-prem agents with agents reported by Helix. Only on-prem agents with an operating
 * system and status "Available" take part. Those whose node id is absent from Helix are reported
 * as missing. Those found in both with a differing operating system are reported separately. A
 * failure from fetching Helix agents passes through unchanged, with no comparison done.
 */
package com.zaldetra.ctmconvert.validation

import arrow.core.Either

import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.qualifyUtils.SheetData

import io.swagger.client.model.AgentDetails

interface AgentValidation {
    fun isValid(): Boolean
    fun toSheetData(): List<SheetData>
    companion object {
        /**
         * Validate on-prem agents against agents from Helix
         *
         * @return AgentValidation, or the failure of fetching the Helix agents
         */
        fun validateAgents(
            allOnPremAgents: List<AgentDetails>,
            helixAgentsResult: Either<ApiFailure, List<AgentDetails>>,
        ) : Either<ApiFailure, AgentValidation> = helixAgentsResult.map { helixAgents ->
                    val onlyActiveOnPremAgents = onlyActiveOnPremAgents(allOnPremAgents)
                    // Both checks receive the same filtered on-prem list, so an inactive agent
                    // appears in neither result.
                    AgentValidationImpl(missingHelixAgents = missingAgents(onlyActiveOnPremAgents, helixAgents),
                        agentsWithDifferentOS = incompatibleAgents(onlyActiveOnPremAgents, helixAgents))
            }

        private fun missingAgents(
            onPremAgents: List<AgentDetails>,
            helixAgents: List<AgentDetails>,
        ): List<MissingHelixAgent> {
            val helixNodeIds = helixAgents.map { it.nodeid }
            // Matching is by node id alone: on-prem a and b against Helix a yields one
            // MissingHelixAgent for b.
            return onPremAgents.filter { !helixNodeIds.contains(it.nodeid) }.map {
                MissingHelixAgent(
                    nodeId = it.nodeid,
                    operatingSystem = it.operatingSystem ?: ""
                )
            }
        }

        private fun incompatibleAgents(
            onPremAgents: List<AgentDetails>,
            helixAgents: List<AgentDetails>
        ): List<AgentsWithDifferentOS> {
            val onPremAgentNames = onPremAgents.map { it.nodeid }
            val filteredHelixAgents = removeHelixAgentsThatAreNotInOnPremise(helixAgents, onPremAgentNames)
            // Pair each on-prem agent with the Helix agent of the same node id
            val sortedHelixAgents = filteredHelixAgents.sortedBy { it.nodeid }
            // Each on-prem agent is paired with the first Helix agent of the same node id in the
            // sorted list, so a duplicate Helix node id gives a single pair. On-prem agents with
            // no Helix match are dropped here, since they are already reported as missing.
            val agentPairs = onPremAgents
                .sortedBy { it.nodeid }
                .mapNotNull { onPremAgent ->
                    sortedHelixAgents.firstOrNull { it.nodeid == onPremAgent.nodeid }?.let { onPremAgent to it }
                }

            // Operating systems are compared as exact strings, so "Linux" against "linux" counts
            // as a difference.
            return agentPairs
                .filter { (onPremAgent, helixAgent) -> isIncompatible(onPremAgent, helixAgent) }.map {
                    AgentsWithDifferentOS(
                        nodeId = it.first.nodeid,
                        onPremOS = it.first.operatingSystem ?: "",
                        helixOS = it.second.operatingSystem ?: ""
                    )
                }
        }

        private fun removeHelixAgentsThatAreNotInOnPremise(
            helixAgents: List<AgentDetails>,
            onPremAgentNames: List<String>
        ) = helixAgents.filter { onPremAgentNames.contains(it.nodeid) }

        /**
         * Keep only the on-prem agents that have an operating system
         * and status "Available".
         *
         * @return active on prem agents
         */
        private fun onlyActiveOnPremAgents(
            onlyActiveOnPremAgents: List<AgentDetails>,
        ) =
            onlyActiveOnPremAgents
                .filter {
                    // Status must equal "Available" exactly; an agent whose operating system is
                    // null, empty or blank is excluded regardless of status.
                    !it.operatingSystem.isNullOrBlank()
                            && it.status == "Available"
                }

        // Also requires equal node ids, which the pairing above already guarantees.
        private fun isIncompatible(left: AgentDetails, right: AgentDetails) =
            left.nodeid == right.nodeid && left.operatingSystem != right.operatingSystem
    }
}
