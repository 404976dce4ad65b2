/*
 * Static helpers that build post-conversion deployment files. Most methods hand their map to a
 * dedicated generator and return its success flag. The AFT account and database connection profile
 * methods write JSON files into a subfolder of the conversion's post directory. They then list
 * each file in a Windows batch script and a Unix shell script that run ctm deploy on it. The
 * folder must exist before the writers open files in it.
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
	 * The private constructor stops instances from being created; every member is static.
	 */
	private GenerateScripts() {}


	/**
	 * Creates new folder if not exists in a given path.
	 * 
	 * @param path
	 *            directory path.
	 */
	static void createFolder(String path) {
		// Delegates to the Path overload, so a failure is handled the same way.
		createFolder(Paths.get(path));
	}

	static void createFolder(Path path) {
		// An existing path is left as is; createDirectory builds only one level, so a missing
		// parent ends up in the catch, which logs the error and returns without throwing.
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


	public static boolean generateCPAFTAccountScript(Map<String, String> aftMap, Map<String, Set<String>> nodeGroupMap){

		// Null or empty input writes nothing and returns false, the same result as a failure.
		if(aftMap == null || aftMap.isEmpty()){
			return false;
		}

		AFTAccountsGenerator aFTAccountsGenerator = new AFTAccountsGenerator();

		String path = ConversionEntitiesService.getCurrentConversionPostDirectory();
		createFolder(path);
		File fileWindows = new File(path + Globs.DIRSEP + "AFT_ACCOUNTS_Script_Windows.bat");
		File fileUnix = new File(path + Globs.DIRSEP + "AFT_ACCOUNTS_Script_Unix.sh");

		// Both scripts are opened, and truncated, before the JSON folder is made; if a later step
		// throws, they stay partly written and the method returns false.
		try (BufferedWriter outputWindows = new BufferedWriter(new FileWriter(fileWindows));
			 BufferedWriter outputUnix = new BufferedWriter(new FileWriter(fileUnix))) {

			// The path is built by plain concatenation, so any separator comes from the subfolder
			// name constant itself.
			String accountDir = path +
					Globs.POST_CONVERSION_AFT_DIR_NAME;
			createFolder(accountDir);

			List<String> filesPath = aFTAccountsGenerator.writeAFTAccountsJSON(Paths.get( accountDir), aftMap, nodeGroupMap);

			outputUnix.write("#!/bin/sh\n\n");
			outputWindows.write("@echo off\n\n");
			for (String fileP : filesPath) {
				// The Windows script starts each deploy with start /B, so it runs in the
				// background; the Unix script runs them one after another and echoes each path
				// first.
				outputWindows.write("start /B ctm deploy \"" + fileP + "\"\n");
				outputUnix.write("echo \" Importing: "+fileP+"\"\n");
				outputUnix.write("ctm deploy \"" + fileP + "\"\n");
			}

		} catch (IOException | NullPointerException  e) {
			// An IOException or NullPointerException is recorded by the exception handler and
			// reported as false.
			ExceptionHandler.writeToExceptionFile(e);
			return false;
		}

		return true;
	}


	public static boolean generateCPDataBaseScript(Map<String, String> databaseMap, Map<String, Set<String>> nodeGroupMap){

		// Follows the AFT method step by step, but uses the database profile generator, its own
		// script names and the database subfolder.
		if(databaseMap == null || databaseMap.isEmpty()){
			return false;
		}

		DBConnectionProfilesGenerator dbConnectionProfilesGenerator = new DBConnectionProfilesGenerator();

		String path = ConversionEntitiesService.getCurrentConversionPostDirectory();
		createFolder(path);
		File fileWindows = new File(path + Globs.DIRSEP + "DATABASE_CONNECTION_PROFILE_Script_Windows.bat");
		File fileUnix = new File(path + Globs.DIRSEP + "DATABASE_CONNECTION_PROFILE_Script_Unix.sh");

		try (BufferedWriter outputWindows = new BufferedWriter(new FileWriter(fileWindows));
			 BufferedWriter outputUnix = new BufferedWriter(new FileWriter(fileUnix))) {

			String accountDir = path +
					Globs.POST_CONVERSION_DATABASE_DIR_NAME;
			createFolder(accountDir);

			List<String> filesPath = dbConnectionProfilesGenerator.writeDBConnectionProfilesJSON(Paths.get( accountDir), databaseMap, nodeGroupMap);

			outputUnix.write("#!/bin/sh\n\n");
			outputWindows.write("@echo off\n\n");

			for (String fileP : filesPath) {
				outputWindows.write("start /B ctm deploy \"" + fileP + "\"\n");
				outputUnix.write("echo \" Importing: "+fileP+"\"\n");
				outputUnix.write("ctm deploy \"" + fileP + "\"\n");
			}

		} catch (IOException | NullPointerException  e) {
			ExceptionHandler.writeToExceptionFile(e);
			return false;
		}

		return true;
	}
}
