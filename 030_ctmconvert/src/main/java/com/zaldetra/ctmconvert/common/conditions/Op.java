/*
 * Parenthesis marker on an in-condition; Open and Close print as brackets, and NoOp prints as an
 * empty string.
 */
package com.zaldetra.ctmconvert.common.conditions;

public enum Op {
	Open, Close, NoOp;

	public boolean isOpen() {
		return this.equals(Open);
	}

	public boolean isClose() {
		return this.equals(Close);
	}
	
	@Override
	public String toString() {
		if (this.equals(Open))
			return "(";
		if (this.equals(Close))
			return ")";
		return "";
	}
}
