/*
 * Compares the active on-premise agents with the Helix agents and reports agents that are missing
 * on the Helix side or run a different operating system there. validateAgents passes a Left
 * failure through unchanged. On Right, it first narrows the on-premise list to active agents and
 * then feeds that list to missingAgents and incompatibleAgents, whose results fill an
 * AgentValidationImpl. Only on-premise agents drive both checks, so an agent that exists only on
 * the Helix side is never reported.
 */
package com.zaldetra.ctmconvert.validation

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import io.swagger.client.model.AgentDetails

sealed interface AgentValidation {
	fun isValid(): Boolean

	fun toSheetData() : List<SheetData>

	companion object{
		fun validateAgents(allOnPremAgents: List<AgentDetails>, helixAgentsResult: Either<ApiFailure, List<AgentDetails>>): Either<ApiFailure, AgentValidation>{
			return when (helixAgentsResult) {
				is Either.Right -> {
					val helixAgents = helixAgentsResult.value
					val onlyActiveOnPremAgents = onlyActiveOnPremAgents(allOnPremAgents)
					val validationResult = AgentValidationImpl(
						missingHelixAgents = missingAgents(onlyActiveOnPremAgents, helixAgents),
						agentsWithDifferentOS = incompatibleAgents(onlyActiveOnPremAgents, helixAgents))
					Either.Right(validationResult)
				}

				is Either.Left -> helixAgentsResult
			}
		}

		private fun missingAgents(
			onPremAgents: List<AgentDetails>,
			helixAgents: List<AgentDetails>): List<MissingHelixAgent> {
			// An agent counts as missing when its nodeid matches no Helix nodeid. A null OS would
			// become an empty string, but the active filter has already removed agents with no OS.
			return onPremAgents.filter { !helixAgents.map { agent -> agent.nodeid }.contains(it.nodeid) }
				.map { MissingHelixAgent(it.nodeid, it.operatingSystem ?: "") }
		}

		// Keeps only the ids present on both sides and pairs the agents by sorted nodeid. For
		// example, on-premise A(Linux) and B(Windows) with Helix B(Linux) and C(Linux) give the
		// single pair B, which is reported as Windows against Linux.
		private fun incompatibleAgents(onPremAgents: List<AgentDetails>, helixAgents: List<AgentDetails>): List<AgentsWithDifferentOS> {
			val onPremAgentNames = onPremAgents.map { agent -> agent.nodeid }
			val filteredHelixAgents = removeHelixAgentsThatAreNotInOnPremise(helixAgents, onPremAgentNames)
			val helixAgentNames = filteredHelixAgents.map { agent -> agent.nodeid }

			// Both lists hold the same node ids, so sorting lines up the agents to compare
			return (onPremAgents.filter { helixAgentNames.contains(it.nodeid) }.sortedBy { it.nodeid } zip filteredHelixAgents.sortedBy { it.nodeid })
				.filter { pair -> isIncompatible(pair.first, pair.second)  }
				.map { pair -> AgentsWithDifferentOS(pair.first.nodeid, onPremOS = pair.first.operatingSystem ?: "", helixOS = pair.second.operatingSystem ?: "") }
		}

		private fun removeHelixAgentsThatAreNotInOnPremise(helixAgents: List<AgentDetails>, onPremAgentNames: List<String>) =
			helixAgents.filter { onPremAgentNames.contains(it.nodeid) }

		// Only agents whose status is exactly "Available" and whose OS is neither null nor blank
		// take part in either check.
		private fun onlyActiveOnPremAgents(onlyActiveOnPremAgents: List<AgentDetails>): List<AgentDetails> {
			return onlyActiveOnPremAgents
				.filter { !it.operatingSystem.isNullOrBlank() && it.status == "Available" }
		}

		// The nodeid check drops any pair that zip lined up with different ids. OS strings are
		// compared exactly, so a difference in case alone still counts as a mismatch.
		private fun isIncompatible(leftAgent: AgentDetails, rightAgent: AgentDetails): Boolean =
			leftAgent.nodeid == rightAgent.nodeid && leftAgent.operatingSystem != rightAgent.operatingSystem
	}
}
