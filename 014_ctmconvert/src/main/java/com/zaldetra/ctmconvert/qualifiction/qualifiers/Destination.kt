/*
 * Maps the one-letter codes of message destinations to display titles, and records whether each
 * destination accepts an accompanying value.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

enum class Destination(val shortName: String, val title: String, val isValueSupported: Boolean) {
	User("U", "Specific User", isValueSupported = true),
	Mail("M", "User mail", isValueSupported = true),
	Terminal("T", "Terminal", isValueSupported = true),
	Console("O", "System console", isValueSupported = false),
	Log("L", "Log", isValueSupported = false),
	Alert("E", "Alerts Window", isValueSupported = false),
	Program("P", "Program", isValueSupported = true)
	;

	companion object {
		/**
		 * Matching is exact and case-sensitive, and an unknown code gives an empty title rather
		 * than null.
		 */
		fun titleByShortName(shortName: String) = values().firstOrNull { it.shortName == shortName }?.title ?: ""
	}
}
