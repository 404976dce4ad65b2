/*
 * Holds both lists of agent problems and is valid only when both lists are empty. It renders the
 * problems as a single sheet, with missing-agent rows first and OS-mismatch rows after them.
 */
package com.zaldetra.ctmconvert.validation

import com.zaldetra.ctmconvert.qualifyUtils.SheetData

data class AgentValidationImpl(
	val missingHelixAgents: List<MissingHelixAgent>,
	val agentsWithDifferentOS: List<AgentsWithDifferentOS>) : AgentValidation {
	override fun isValid(): Boolean = missingHelixAgents.isEmpty() && agentsWithDifferentOS.isEmpty()

	/**
	 * An empty list means that no sheet is produced.
	 */
	override fun toSheetData(): List<SheetData> {
		return if(notValid())
			listOf(
				SheetData(MISSING_HELIX_AGENT_SHEET_NAME,
					MISSING_HELIX_AGENT_SHEET_HEADERS,
					createMissingAgentRecords() + createAgentsWithDifferentOSRecords()))
		else emptyList()
	}

	private fun createAgentsWithDifferentOSRecords(): List<List<String>> =
		agentsWithDifferentOS.map { listOf(it.nodeId, it.onPremOS, it.helixOS, "Agents on Different Operating Systems")  }

	/**
	 * Missing agents leave the Helix OS column empty, so every row still fills the four header
	 * columns.
	 */
	private fun createMissingAgentRecords(): List<List<String>> =
		missingHelixAgents.map { listOf(it.nodeId, it.operatingSystem,"", "Missing Agent") }

	private fun notValid(): Boolean = !isValid()

}
