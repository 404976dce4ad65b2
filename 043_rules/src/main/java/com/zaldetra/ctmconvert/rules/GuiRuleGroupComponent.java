/*
 * Group rule whose own version range gates a set of child rules on top of its wrapped element.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.base.DataRetrievable;

import java.util.ArrayList;

/**
 * controlling group of rules. in case of invalid version will make it and its child rules disabled
 */
@SuppressWarnings("boxing")
public class GuiRuleGroupComponent extends GuiRuleComponent {
	private ArrayList<GuiRuleComponent> groupItems = new ArrayList<GuiRuleComponent>();

	public GuiRuleGroupComponent(DataRetrievable component,
			VersionRange version) {
		super(component, version);

	}

	public void addComponent(GuiRuleComponent component) {
		this.groupItems.add(component);
	}

	@Override
	public void handleVersion(String ctmVersion) {
		// Children are first all set to the group's in-range state, and only when in range do they
		// apply their own ranges, so an out-of-range group keeps every child inactive.
		super.handleVersion(ctmVersion);
		boolean iscurrentVersionInRange = versionRange.isInRange(ctmVersion);
		for (GuiRuleComponent item : groupItems) {
			item.setActive(iscurrentVersionInRange);
		}
		if (iscurrentVersionInRange) {
			for (GuiRuleComponent item : groupItems) {
				item.handleVersion(ctmVersion);
			}
		}
	}

}
