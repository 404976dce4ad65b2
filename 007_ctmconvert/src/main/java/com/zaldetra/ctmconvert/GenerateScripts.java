/*
 * Static helpers that produce post-conversion shell and batch scripts. Most methods hand the map
 * to a per-entity generator and return its success flag. The AFT account and database profile
 * methods do the work here: a generator writes JSON files into a subfolder of the current
 * post-conversion directory, then matching Windows and Unix scripts get one ctm deploy command per
 * file. createFolder and the two quoting helpers serve these steps, and failures are recorded
 * rather than thrown.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GenerateScripts {

	/**
	 * The private constructor keeps the class to static use only.
	 */
	private GenerateScripts() {
		
	}

	static void createFolder(String path) {
		createFolder(Paths.get(path));
	}

	/**
	 * Wraps the argument in single quotes; each embedded quote closes the string, adds an escaped
	 * quote and reopens it, so it's becomes 'it'\''s'.
	 */
	private static String quoteUnix(String arg) {
		return "'" + arg.replace("'", "'\\''") + "'";
	}

	/**
	 * Line breaks become spaces, and percent signs and double quotes are doubled before the whole
	 * is wrapped in double quotes, so 50% becomes "50%%".
	 */
	private static String quoteWindows(String arg) {
		String escaped = arg.replace("\r", " ").replace("\n", " ").replace("%", "%%").replace("\"", "\"\"");
		return "\"" + escaped + "\"";
	}

	/**
	 * Creates only the last path element, so the parent must already exist; a failure is logged
	 * and recorded but not rethrown.
	 */
	static void createFolder(Path path) {
		if (!Files.exists(path)) {
			try {
				Files.createDirectory(path);
			} catch (IOException e) {
				ConversionLogger.getLogger().info(e.getMessage());
				ExceptionHandler.writeToExceptionFile(e);
			}
		}
	}

	public static boolean generateQRScript(Map<Object, Object> quantitativeResources) {
		return new QunatitativeResourceScriptGenerator(quantitativeResources).generate();
	}

	public static boolean generateGVScript(Map<Object, Object> globalVariables) {
		return new GlobalVariableScriptGenerator(globalVariables).generateScripts();
	}

	public static boolean generateUDScript(Map<Object, Object> userDailyList) {
		return new UserDailyScriptGenerator(userDailyList).generateScripts();
	}

	public static boolean generateNGScript(Map<String, Set<String>> nodeGroups, Path postConversionPath) {
		return new NodeGroupsScriptGenerator(nodeGroups, postConversionPath).generate();
	}

	public static boolean generateCPAFTAccountScript(Map<String, String> aftMap, Map<String, Set<String>> nodeGroupMap) {
		// Null or empty input returns false and writes no files.
		if ((aftMap == null) || aftMap.isEmpty()) {
			return false;
		}
		AFTAccountsGenerator aFTAccountsGenerator = new AFTAccountsGenerator();
		String path = ConversionEntitiesService.getCurrentConversionPostDirectory();
		createFolder(path);
		File fileWindows = new File(path + Globs.DIRSEP + "AFT_ACCOUNTS_Script_Windows.bat");
		File fileUnix = new File(path + Globs.DIRSEP + "AFT_ACCOUNTS_Script_Unix.sh");
		try {
			// Both scripts are opened, truncating older copies, before the JSON files are
			// generated.
			try (BufferedWriter outputWindows = new BufferedWriter(new FileWriter(fileWindows));
					BufferedWriter outputUnix = new BufferedWriter(new FileWriter(fileUnix))) {
				String accountDir = path + Globs.POST_CONVERSION_AFT_DIR_NAME;
				createFolder(accountDir);
				List<String> filesPath = aFTAccountsGenerator.writeAFTAccountsJSON(Paths.get(accountDir), aftMap,
						nodeGroupMap);
				outputUnix.write("#!/bin/sh\n\n");
				outputWindows.write("@echo off\n\n");
				for (String fileP : filesPath) {
					// The Windows script launches each deploy in the background with start /B,
					// while the Unix script echoes and then runs each deploy one after another.
					outputWindows.write("start /B ctm deploy " + quoteWindows(fileP) + "\n");
					outputUnix.write("echo \" Importing: \"" + quoteUnix(fileP) + "\n");
					outputUnix.write("ctm deploy " + quoteUnix(fileP) + "\n");
				}
			}
			// True comes only after both script writers close without error; an IOException or
			// NullPointerException from any step is recorded and gives false.
			return true;
		} catch (IOException | NullPointerException e) {
			ExceptionHandler.writeToExceptionFile(e);
			return false;
		}
	}
	
	public static boolean generateSystemVarScript(Map<Object, Object> systemVars, Path postConversionPath) {
		return new SystemVariableScriptGenerator(postConversionPath).generateScripts(systemVars);
	}

	/**
	 * Follows the same steps as generateCPAFTAccountScript, with database connection profile JSON
	 * and its own script names.
	 */
	public static boolean generateCPDataBaseScript(Map<String, String> databaseMap, Map<String, Set<String>> nodeGroupMap) {
		if ((databaseMap == null) || databaseMap.isEmpty()) {
			return false;
		}
		DBConnectionProfilesGenerator dbConnectionProfilesGenerator = new DBConnectionProfilesGenerator();
		String path = ConversionEntitiesService.getCurrentConversionPostDirectory();
		createFolder(path);
		File fileWindows = new File(path + Globs.DIRSEP + "DATABASE_CONNECTION_PROFILE_Script_Windows.bat");
		File fileUnix = new File(path + Globs.DIRSEP + "DATABASE_CONNECTION_PROFILE_Script_Unix.sh");
		try {
			try (BufferedWriter outputWindows = new BufferedWriter(new FileWriter(fileWindows));
					BufferedWriter outputUnix = new BufferedWriter(new FileWriter(fileUnix))) {
				String accountDir = path + Globs.POST_CONVERSION_DATABASE_DIR_NAME;
				createFolder(accountDir);
				List<String> filesPath = dbConnectionProfilesGenerator.writeDBConnectionProfilesJSON(Paths.get(accountDir), databaseMap, nodeGroupMap);
				outputUnix.write("#!/bin/sh\n\n");
				outputWindows.write("@echo off\n\n");
				for (String fileP : filesPath) {
					outputWindows.write("start /B ctm deploy " + quoteWindows(fileP) + "\n");
					outputUnix.write("echo \" Importing: \"" + quoteUnix(fileP) + "\n");
					outputUnix.write("ctm deploy " + quoteUnix(fileP) + "\n");
				}
			}
			return true;
		} catch (IOException | NullPointerException e) {
			ExceptionHandler.writeToExceptionFile(e);
			return false;
		}
	}


}
