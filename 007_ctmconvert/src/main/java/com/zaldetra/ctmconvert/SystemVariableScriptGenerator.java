/*
 * generateScripts returns false for a null or empty map. Otherwise it makes sure postPath exists
 * and has the private overload write one .bat and one .sh file, each with one ctm config
 * systemsettings line per entry. An IOException is recorded and turned into false instead of
 * propagating.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * Generates Windows and Unix scripts that set system variables through the Automation API.
 */
public class SystemVariableScriptGenerator {

	private Path postPath;

	public SystemVariableScriptGenerator(Path postConversionPath) {
		this.postPath = postConversionPath;
	}

	public boolean generateScripts(Map<Object, Object> systemVars) {
		if ((systemVars == null) || systemVars.isEmpty()) {
			return false;
		}
		GenerateScripts.createFolder(postPath);
		try {
			generateScripts(postPath, systemVars);
			return true;
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
			return false;
		}
	}

	private void generateScripts(Path path, Map<Object, Object> systemVars) throws IOException {
		Path aapiSystemVariableScriptWindows = path.resolve("System_Variable_Script_Windows_AAPI.bat");
		Path aapiSystemVariableScriptUnix = path.resolve("System_Variable_Script_Unix_AAPI.sh");
		try (BufferedWriter outputWindows = Files.newBufferedWriter(aapiSystemVariableScriptWindows);
				BufferedWriter outputUnix = Files.newBufferedWriter(aapiSystemVariableScriptUnix);) {
			outputUnix.write("#!/bin/sh\n\n");
			outputWindows.write("@echo off\n\n");
			for (Map.Entry<Object, Object> sv : systemVars.entrySet()) {
				Object variableName = sv.getKey();
				Object variableValue = sv.getValue();
				// String.valueOf turns a null key or value into the text null.
				String name = String.valueOf(variableName);
				String value = String.valueOf(variableValue);
				// The literal text <server> follows the value in both scripts, and the Windows
				// script runs each command through CALL.
				outputWindows.write("CALL ctm config systemsettings:server::set " + quoteWindows(name) + " "
						+ quoteWindows(value) + " <server> \n");
				outputUnix.write("ctm config systemsettings:server::set " + quoteUnix(name) + " " + quoteUnix(value)
						+ " <server> \n");
			}
		}
	}

	/**
	 * Uses the same quoting as GenerateScripts: single quotes, with an embedded quote written as
	 * '\''.
	 */
	private static String quoteUnix(String arg) {
		return "'" + arg.replace("'", "'\\''") + "'";
	}

	/**
	 * Line breaks become spaces and % and " are doubled, so a value cannot end the quoted argument
	 * early.
	 */
	private static String quoteWindows(String arg) {
		String escaped = arg.replace("\r", " ").replace("\n", " ").replace("%", "%%").replace("\"", "\"\"");
		return "\"" + escaped + "\"";
	}

}
