/*
 * Lists the kinds of import entry and maps the text of a Type attribute to them leniently.
 */
package com.zaldetra.ctmconvert.dataimport;

/**
 * The kind of an import entry, read from the Type attribute of its ImportEntry element.
 */
public enum ImporterType {
	Directory, File, ManualFile, MultipleFiles, TextInput, List, SubSectionTitle, DBTable, ShellCommand;

	/**
	 * The type whose name matches (any letter case); an unknown or missing name is a File entry.
	 */
	public static ImporterType getEnumFromName(String name) {
		for (ImporterType type : values()) {
			// Surrounding spaces are trimmed and letter case is ignored, so " textinput " gives
			// TextInput; null is treated as an empty name.
			if (type.name().equalsIgnoreCase(name == null ? "" : name.trim())) {
				return type;
			}
		}
		return File;
	}
}
