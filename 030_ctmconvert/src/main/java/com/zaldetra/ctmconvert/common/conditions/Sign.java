/*
 * Names the two actions of an out condition and renders them as ADD and DEL.
 */
package com.zaldetra.ctmconvert.common.conditions;

/**
 * Whether an out condition adds or deletes its event. toString gives the SIGN property value.
 */
public enum Sign {
	Add, Remove;

	@Override
	public String toString() {
		return this == Add ? "ADD" : "DEL";
	}
}
