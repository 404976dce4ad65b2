/*
 * Turns action messages into name-to-description maps, one entity type per map (global or server
 * variables), which fill the report's value column.
 */
package com.zaldetra.ctmconvert.gui.report;

import com.zaldetra.ctmconvert.messages.ActionMessage;

import java.util.Collection;
import java.util.Map;
import java.util.function.BinaryOperator;
import java.util.stream.Collectors;

class VariablesReportGenerator {

	/**
	 * Duplicate names are merged by preferVariablesWithValues instead of throwing.
	 */
	public Map<String, String> generateGlobalVariable(Collection<ActionMessage> actionMessages) {
		 return actionMessages.stream()
				 .filter(v -> "GLOBALVAR".equals(v.getActionEntityType()))
				 .collect(Collectors.toMap(ActionMessage::getActionEntityName, 
								ActionMessage::getActionDescription, 
								 preferVariablesWithValues()));
	}

	/**
	 * Keeps the earlier description unless it is empty; e.g. "" then "x" gives "x", while "a" then
	 * "b" stays "a".
	 */
	private BinaryOperator<String> preferVariablesWithValues() {
		return (oldValue, newValue) -> oldValue.isEmpty()  ? newValue : oldValue;
	}

	/**
	 * Keyed by entity name; a name used by several jobs keeps its first non-empty description.
	 */
	public Map<String, String> generateSystemVariable(Collection<ActionMessage> actionMessages) {
		 return actionMessages.stream()
				 .filter(v -> "SERVERVAR".equals(v.getActionEntityType()))
				 .collect(Collectors.toMap(ActionMessage::getActionEntityName, 
								ActionMessage::getActionDescription,
								preferVariablesWithValues()));
	}

}
