/*
 * Converts a variable-dependency entity into a Command job whose command line compares one
 * variable with a value and echoes true or false. Two On/Do statements then map the output:
 * "*true*" gives OK and "*false*" gives NOT OK. The VARTYPE attribute selects where the variable's
 * name is found: the enclosing process's VARIABLES, the item definition found through
 * ZenaXmlUtils, or a VARIABLE entity fetched by UID from the definitions manager. Every lookup
 * reads its inputs from the task's first ATTRIBUTES child. A name that cannot be resolved becomes
 * the %%VARIABLE_NOT_FOUND placeholder.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.utils.ZenaXmlUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.w3c.dom.Element;

public class VarDependencyTask extends ZenaTask {
	/**
	 * Placeholder that getVariableNameByUid returns when no name resolves; it goes into the
	 * command line as written.
	 */
	private static final String VARIABLE_NOT_FOUND = "%%VARIABLE_NOT_FOUND";
	private final XmlElement taskDefinition;
	private final EntitiesDefinitionsManager entitiesDefinitionsManager;
	private static final String ITEM = "ITEM";
	private static final String SYSTEM = "SYSTEM";
	private static final String PROCESS = "PROCESS";

	/**
	 * Filled once by the constructor; an OPERATOR value that is not a key here makes getOperator
	 * return null.
	 */
	private final Map<String, String> operatorMap = new HashMap<String, String>();

	public VarDependencyTask(Element entityDefinition, ZenaJob job, EntitiesDefinitionsManager entitiesDefinitionsManager) {
		super(entityDefinition, job);
		this.entitiesDefinitionsManager = entitiesDefinitionsManager;
		taskDefinition = XmlElement.ofNullable(getEntityDefinition());

		createOperatorMap();
	}

	private void createOperatorMap() {
		operatorMap.put("<=", "LEQ");
		operatorMap.put("<", "LSS");
		operatorMap.put(">", "GTR");
		operatorMap.put(">=", "GEQ");
		operatorMap.put("=", "EQU");
		operatorMap.put("<>", "NEQ");
	}

	@Override
	protected void convertTaskType() {
		final String varDependencyValue = getVarDependencyValue();
		final String variableNameByUid = getVariableNameByUid();
		final String operator = getOperator();

		// Example: an OPERATOR of ">=" and a VALUE of 5 give "IF <variable> GEQ 5 (echo true) ELSE
		// (echo false)".
		setCmdLine(getCmd(variableNameByUid, varDependencyValue, operator));

		// Both statements match any step ("*") and act on the text the command prints.
		createOnStatement("*false*", Do.createDoNotOk());
		createOnStatement("*true*", Do.createDoOk());
	}

	private void createOnStatement(final String code, final Do doAction) {
		OnStatement onStatement = new OnStatement.OnSpecificStatement("*", code);
		onStatement.addDo(doAction);
		job.addOnDoStatement(onStatement);
	}

	/**
	 * The third parameter receives the dependency VALUE, not a variable name, and each of the
	 * first three parts is followed by one space.
	 */
	private String getCmd(final String variableNameByUid, final String variableName, final String operator) {
		StringBuilder cmdValue = new StringBuilder();
		cmdValue.append("IF ");
		cmdValue.append(variableNameByUid + " ");
		cmdValue.append(operator + " ");
		cmdValue.append(variableName + " ");
		cmdValue.append("(echo true) ELSE (echo false)");

		return cmdValue.toString();
	}

	private String getVariableNameByUid() {
		final String varType = getVarType();
		Optional<String> variableName;

		switch (varType) {
		case PROCESS:
			// PROCESS: the name comes from the enclosing process's VARIABLES list and is converted
			// to its Control-M form.
			variableName = Optional.ofNullable(zenaVariablesHandler.convertToCtmVariableName(getVariableNameFromParent()));
			break;
		case ITEM:
			// ITEM: the name is prefixed with the item UID before conversion, so item "I7" and
			// variable "X" give "I7_X".
			final Optional<String> itemVariableName = getItemVariableName();
			variableName = itemVariableName.map(variable -> zenaVariablesHandler.convertToCtmVariableName(variable));
			break;
		case SYSTEM:
			// SYSTEM: the variable is a separate VARIABLE entity looked up by UID, and an empty
			// NAME counts as not found.
			final XmlElement variableElement = XmlElement
					.ofNullable(entitiesDefinitionsManager.getElementByTypeAndID("VARIABLE", getVariableUid()));
			final Optional<String> zenaVariable = Optional
					.ofNullable(variableElement.getAttribute("NAME")).filter(s -> !s.isEmpty());

			variableName = zenaVariable
					.map(variable -> zenaVariablesHandler.annotateSystemVariableName("SYSTEM.VARIABLE" + "." + variable));
			break;
		// Any other VARTYPE resolves to the placeholder.
		default:
			variableName = Optional.empty();
			break;
		}

		return variableName.orElse(VARIABLE_NOT_FOUND);
	}

	private Optional<String> getItemVariableName() {
		final String itemUid = getVariableItemUid();
		final String variableUid = getVariableUid();
		final Optional<XmlElement> processItem = ZenaXmlUtils.getItemDefinition(taskDefinition, itemUid);
		final List<XmlElement> variablesFromDefinition = ZenaXmlUtils.getVariablesFromDefinition(processItem,
				entitiesDefinitionsManager);
		return getVariableNameByUid(variablesFromDefinition, variableUid).map(variableName -> itemUid + "_" + variableName);
	}

	private Optional<String> getVariableNameByUid(final List<XmlElement> variablesFromDefinition,
			final String variableUid) {
		// Returns the NAME of the first variable whose UID matches, or empty when none matches.
		return variablesFromDefinition.stream()
				.filter(variable -> variable.getAttribute("UID").equals(variableUid))
				.map(variable -> variable.getAttribute("NAME")).findFirst();
	}

	private String getVariableNameFromParent() {
		// The task is expected to sit two levels below its process element: process, then items,
		// then task.
		final XmlElement itemsElement = taskDefinition.getParent();
		final XmlElement processElement = itemsElement.getParent();
		// orElse evaluates its argument eagerly, so issueWarningMessage runs on every call; its
		// result is used only when VARIABLES is absent.
		final XmlElement variables = Optional
				.ofNullable(processElement.getFirstChildElementByName("VARIABLES"))
				.orElse(issueWarningMessage());
		// Returns the placeholder when no child has the requested UID.
		return variables.getAllDirectchildsElement().stream()
				.filter(variable -> variable.getAttribute("UID").equals(getVariableUid())).findFirst()
				.map(variable -> variable.getAttribute("NAME")).orElse(VARIABLE_NOT_FOUND);
	}

	private XmlElement issueWarningMessage() {
		return XmlElement.nullXmlElement;
	}

	private String getVarType() {
		return taskDefinition.getFirstChildElementByName("ATTRIBUTES")
				.getValueOfFirstChildElementByName("VARTYPE");
	}

	private String getVarDependencyValue() {
		return taskDefinition.getFirstChildElementByName("ATTRIBUTES")
				.getValueOfFirstChildElementByName("VALUE");
	}

	private String getVariableUid() {
		return taskDefinition.getFirstChildElementByName("ATTRIBUTES")
				.getValueOfFirstChildElementByName("UID");
	}

	private String getVariableItemUid() {
		return taskDefinition.getFirstChildElementByName("ATTRIBUTES")
				.getValueOfFirstChildElementByName("ITEM_UID");
	}

	/**
	 * Translates the comparison symbol into its keyword, for example "<>" into "NEQ".
	 */
	private String getOperator() {
		final String operatorValue = taskDefinition.getFirstChildElementByName("ATTRIBUTES")
				.getValueOfFirstChildElementByName("OPERATOR");
		return operatorMap.get(operatorValue);
	}

	@Override
	public String getControlMTaskType() {
		return "Command";
	}
}
