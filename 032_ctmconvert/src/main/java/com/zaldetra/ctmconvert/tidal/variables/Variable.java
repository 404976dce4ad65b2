/*
 * Contract for a converted reference: whether it is supported, its replacement autoedit name and
 * value, and its helper autoedits.
 */
package com.zaldetra.ctmconvert.tidal.variables;

import java.util.LinkedHashMap;

public interface Variable {
	public boolean isSupported();

	String getReplacementAutoeditName();

	String getReplacementAutoeditValue();

	LinkedHashMap<String, String> getAssistingAutoedits();
	
	public default boolean isNotSupported() {
		return !isSupported();
	}
}
