/*
 * Supplies one spreadsheet row as cell values; the default returns the strings unchanged.
 */
package com.zaldetra.ctmconvert.excel;

public interface ActionItem {

	String[] toStringArray();
	default Object[] toObjectArray() {
		return toStringArray();
	}; 

}
