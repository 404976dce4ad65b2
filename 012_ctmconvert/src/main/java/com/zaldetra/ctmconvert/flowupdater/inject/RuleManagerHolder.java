/*
 * Shares one RuleManager through a static field; get returns RuleManager.instance() until set
 * stores an override for every caller.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.rules.RuleManager;

public class RuleManagerHolder {
	
	private static RuleManager ruleManger;
	
	public static RuleManager get() {
		if (ruleManger == null) {
			return RuleManager.instance();
		}
		
		return ruleManger;
	}
	
	public void set(RuleManager ruleManager) {
		ruleManger = ruleManager;
	}

}
