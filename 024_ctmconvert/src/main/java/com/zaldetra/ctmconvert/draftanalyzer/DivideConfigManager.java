/*
 * Holds process-wide divide settings through one lazily created instance; its single flag is read
 * by ConditionHandler.hasConditions.
 */
package com.zaldetra.ctmconvert.draftanalyzer;

public class DivideConfigManager {
	
	private static DivideConfigManager configManager = null;
	/**
	 * The default false means any condition at all counts, with no cross-match required.
	 */
	private boolean ignoreNoMatchConditions = false;

	private DivideConfigManager() {
		
	}
	
	public static DivideConfigManager getInstance() {
		if (configManager == null) {
			configManager = new DivideConfigManager();
		}
		return configManager;
	}
	
	public boolean isIgnoreNoMatchConditions() {
		return ignoreNoMatchConditions;
	}
	
	public void setIgnoreNoMatchConditions(
			boolean ignoreNoMatchConditions) {
		this.ignoreNoMatchConditions = ignoreNoMatchConditions;
	}
}
