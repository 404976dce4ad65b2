/*
 * Names two end-of-window choices, EndOfDay and PastNewDay, whose toString returns that same name.
 */
package com.zaldetra.ctmconvert.scriptelement;

public enum ToTime {
	EndOfDay("EndOfDay"),
	PastNewDay("PastNewDay")
	;
	
	private String name;
	
	private ToTime(String name) {
		this.name = name;
	}
	
	@Override public String toString() {
		return name;
	}
	
}
