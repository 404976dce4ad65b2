package com.zaldetra.toolbox.compare.condition_compare.draftReader;

/**
 * Receives the NAME of each RULE_BASED_CALENDARS element, or "" when NAME is missing.
 */
public interface RbcHandler {

	public void accept(String rbcName);
}
