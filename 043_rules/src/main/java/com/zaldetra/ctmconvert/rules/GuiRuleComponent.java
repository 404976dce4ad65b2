/*
 * Wraps a data-bearing GUI element with a version range, an optional validator, an optional error
 * display, and lists of follow-up actions, assisting components and dependent rules. When the
 * wrapped element's value changes, handleDataChanged runs the registered actions, then the rule
 * updater, then repeats on each dependent rule. The first action revalidates the data.
 * handleVersion activates or deactivates the element for a given version, clears or refreshes the
 * error, and then re-runs the change chain so dependents follow.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.base.Actionable;
import com.zaldetra.ctmconvert.base.Activable;
import com.zaldetra.ctmconvert.base.DataRetrievable;
import com.zaldetra.ctmconvert.base.Errorable;
import com.zaldetra.ctmconvert.rules.validators.RuleValidator;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("boxing")
public class GuiRuleComponent implements DataRetrievable {

	/**
	 * Wrapped element; may be null, in which case getData returns null, isActive returns false and
	 * no value-change hook is installed.
	 */
	private DataRetrievable component;
	protected VersionRange versionRange;
	private Errorable errorComponent;
	protected RuleValidator validator;
	/**
	 * Run in insertion order on each data change; the first entry is always the checkData action
	 * added by the constructor.
	 */
	private ArrayList<Actionable> actions;
	/**
	 * Single optional callback run after the actions on every data change; setRuleUpdater replaces
	 * it rather than adding another.
	 */
	private Actionable ruleUpdater;
	private ArrayList<Activable> guiAssistantComponents;
	/**
	 * Last version passed to handleVersion, replayed by handleVersionCompatibility; null until
	 * handleVersion is first called.
	 */
	private String currentVersion;
	/**
	 * Rules whose handleDataChanged runs after this one's, in the order added;
	 * addComponentDependency keeps it free of duplicates.
	 */
	private List<GuiRuleComponent> componentDependency;

	/**
	 * create a rule component with an assigned version range
	 *
	 * @param component
	 *            Graphical Element to control in order to show/hide
	 * @param versionRange
	 *            logic that which version this rule should be in use
	 */
	public GuiRuleComponent(DataRetrievable component, VersionRange versionRange) {
		this.versionRange = versionRange;
		this.component = component;
		this.actions = new ArrayList<>();
		this.guiAssistantComponents = new ArrayList<>();
		this.componentDependency = new ArrayList<>();
		// Added before the null check so validation stays first in the action list even for a rule
		// with no wrapped element.
		actions.add(new Actionable() {

			@Override
			public void act() {
				checkData();
			}
		});
		if (this.component == null) {
			return;
		}
		// Hooks the wrapped element so each edit of its value flows into handleDataChanged.
		this.component.addValueChangedAction(new Actionable() {

			@Override
			public void act() {
				handleDataChanged();
			}
		});
	}

	public List<GuiRuleComponent> getComponentDependency() {
		return componentDependency;
	}

	/**
	 * Own actions run first (validation and any dependency toggles), then the updater, then each
	 * dependent rule's full chain.
	 */
	private void handleDataChanged() {
		for (Actionable action : this.actions) {
			action.act();
		}
		if (ruleUpdater != null) {
			ruleUpdater.act();
		}
		for (GuiRuleComponent dependency : this.getComponentDependency()) {
			dependency.handleDataChanged();
		}
	}

	public DataRetrievable getComponent() {
		return this.component;
	}

	/**
	 * handle new ctm version. if version is in range makes its component
	 * active and shows error if exist. if version is not in range
	 * makes component inactive
	 *
	 * @param newCtmVersion
	 *            the version to apply
	 */
	public void handleVersion(String newCtmVersion) {
		currentVersion = newCtmVersion;
		// Activation is applied and the error display cleared before any validation, so a rule
		// outside the range shows no leftover error.
		boolean iscurrentVersionInRange = versionRange.isInRange(newCtmVersion);
		setActive(iscurrentVersionInRange);
		setError(false, "");
		// The validator only receives the version when it is in range; otherwise it keeps whatever
		// version it had before.
		if (validator != null && iscurrentVersionInRange) {
			validator.setVersion(newCtmVersion);
			checkData();
		}
		handleDataChanged();

	}

	/**
	 * With no validator the error display is left untouched; a failing check shows the validator's
	 * message, or "Rule Error" when that message is null or empty.
	 */
	public void checkData() {

		if (this.validator == null) {
			return;
		}
		if (isValidData() == false) {
			String error = getErrorMessage();
			setError(true, (error != null && !error.isEmpty()) ? error
					: "Rule Error");
		} else {
			setError(false, "");
		}
	}

	public boolean isValidData() {
		Object input = getData();
		boolean valid = false;
		// An inactive or validator-less rule counts as valid, so hidden fields never report
		// errors.
		if (this.validator != null && isActive() == true) {
			valid = this.validator.isValid(input);
		} else {
			valid = true;
		}
		return valid;
	}

	public String getErrorMessage() {
		Object input = getData();
		String errorStr = null;
		// Returns null when no validator is set.
		if (this.validator != null) {
			errorStr = this.validator.getErrorMessage(input);
		}

		return errorStr;
	}

	public void setValidator(RuleValidator validator) {
		this.validator = validator;
	}

	public void setErrorComponent(Errorable component) {
		errorComponent = component;
	}

	/**
	 * return data of related rule
	 */
	@Override
	public Object getData() {
		if (this.component == null) {
			return null;
		}
		return this.component.getData();
	}

	/**
	 * set new data to related rule
	 */
	@Override
	public void setData(Object obj) {
		this.component.setData(obj);
		handleDataChanged();
	}

	@Override
	public String getName() {
		return this.component.getName();
	}

	@Override
	public DataType getDataType() {
		return this.component.getDataType();
	}

	@Override
	public String getGroupName() {
		return this.component.getGroupName();
	}

	/**
	 * Control visibility of related component if exist
	 *
	 * @param active
	 */
	@Override
	public void setActive(Boolean active) {

		if (this.component != null) {
			this.component.setActive(active);
		}
		// Validation reruns after activation changes; since inactive rules count as valid,
		// deactivating a rule clears its error.
		checkData();
		for (Activable assistantComponent : this.guiAssistantComponents) {
			assistantComponent.setActive(active);
		}
	}

	@Override
	public void addValueChangedAction(Actionable newAction) {

		this.actions.add(newAction);
	}

	protected void setError(Boolean error, String Message) {
		if (this.errorComponent != null) {
			this.errorComponent.setError(error, Message);
		}

	}

	@Override
	public boolean isActive() {
		// False whenever there is no wrapped element, which makes such a rule pass isValidData
		// unless a subclass overrides this.
		return this.component != null && this.component.isActive();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		{
			builder.append("group : " + this.getGroupName()).append(
					"\t");
			builder.append("name : " + this.getName()).append(
					"\t");
			builder.append(" data type : " + this.getDataType()).append(
					"\t");
			builder.append(" data : " + this.getData()).append(
					"\n");
		}
		return builder.toString();
	}
	/**
	 * Registers tableComponent as a dependent and adds an action that activates it only while this
	 * rule's data equals condition. Example: condition "Y" with data "Y" activates it; "N" or null
	 * deactivates it. A second call with the same tableComponent adds no dependency but does add
	 * another action.
	 */
	public void addComponentDependency(final Object condition,
			final GuiRuleComponent tableComponent) {
		if (!componentDependency.contains(tableComponent)) {
			componentDependency.add(tableComponent);
		}
		this.addValueChangedAction(new Actionable() {
			@Override
			public void act() {
				Object input = getData();

				if (input != null && input.equals(condition)) {
					tableComponent.setActive(true);

				} else {
					tableComponent.setActive(false);
				}
			}

		});
	}

	public void setRuleUpdater(Actionable updater) {
		this.ruleUpdater = updater;
	}

	public void addAssistingConponent(Activable assistant) {
		guiAssistantComponents.add(assistant);

	}

	/**
	 * Re-applies the version stored by the last handleVersion call.
	 */
	public void handleVersionCompatibility() {
		handleVersion(currentVersion);
	}


}
