/*
 * Keeps an in-memory registry of projects and their conversions, each held as a Properties object
 * keyed by its NAME value, and builds the on-disk paths for them. The static initializer scans the
 * regular and demo datasource directories for subfolders holding properties.cfg, drops projects
 * flagged IS_ZOS=Y unless running on premise, registers each project, then loads the conversions
 * under that project's CONVERSIONS folder. All state is static and shared: the two maps plus a
 * current project name and a current conversion name, which every getCurrent method passes to its
 * by-name counterpart. Project details reach disk again only through saveProjectDetails.
 */
package com.zaldetra.ctmconvert.services;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

public class ConversionEntitiesService {

	/**
	 * Project name to that project's properties; only non-empty names are ever stored.
	 */
	private static Map<String, Properties> projects;
	/**
	 * Project name to a map of conversion name to conversion properties.
	 */
	private static Map<String, Map<String, Properties>> conversions;
	
	/**
	 * Both current names start empty, and since empty names are never registered,
	 * getCurrentProjectDetails and getCurrentConversionDetails return null until the setters are
	 * called.
	 */
	private static String currentProjectName = "";
	private static String currentConversionName = "";

	static {
		initialize();
	}
	
	private static void initialize() {
		projects = new HashMap<>();
		conversions = new HashMap<>();

		List<Properties> projects = getPropertiesList(Globs.DATASOURCES_DIR);
		projects.addAll(getPropertiesList(Globs.DEMO_DATASOURCES_DIR));
		
		List<Properties> filteredProjects = filterProjects(projects);

		for(Properties projectProperties: filteredProjects) {
			String projectName = projectProperties.getProperty("NAME");
			// The project must be registered before its conversions directory is built, because
			// getProjectDirectory asks isDemoProject, which reads the projects map, to choose
			// between the demo and regular root.
			ConversionEntitiesService.registerProject(projectProperties);
			
			List<Properties> conversions = getPropertiesList(getProjectConversionsDirectory(projectName));
			for (Properties conversionProperties: conversions) {
				ConversionEntitiesService.registerConversion(projectName, conversionProperties);
			}
		}
	}

	/**
	 * Keeps only the projects shouldLoadZOSProject accepts, in their original order.
	 */
	private static List<Properties> filterProjects(List<Properties> projects) {
		return projects.stream()
				.filter(ConversionEntitiesService::shouldLoadZOSProject)
				.collect(Collectors.toList());
	}

	/**
	 * Returns one Properties per immediate subdirectory that contains a properties.cfg; a missing
	 * path or a non-directory gives an empty list, and a file that fails to read is logged and
	 * skipped while the rest still load.
	 */
	private static List<Properties> getPropertiesList(String pathname) {
		List<Properties> toRet = new ArrayList<Properties>();

		File directory = new File(pathname);
		if (directory.exists() && directory.isDirectory()) {
			for (String name : directory.list()) {
					String path = pathname + Globs.DIRSEP + name;
				boolean isDirectory = Files.isDirectory(Paths.get(path));
				if (isDirectory) {
					File propertiesFile = new File(path + Globs.DIRSEP + "properties.cfg");
					if (propertiesFile.exists()) {
						try (FileReader fileReader = new FileReader(
								propertiesFile)) {
							Properties properties = new Properties();
							properties.load(fileReader);
							toRet.add(properties);
						} catch (IOException e) {
							ExceptionHandler.writeToExceptionFile(e);
						}
					}
				}
			}
		}
		return toRet;
	}

	/**
	 * A null or empty NAME is ignored; a repeated name replaces the earlier entry.
	 */
	public static void registerProject(Properties projectDetails) {
		String name = projectDetails.getProperty("NAME");
		if (name != null && !name.isEmpty())
			projects.put(name, projectDetails);
	}

	/**
	 * Registers the project and makes it current, so later getCurrent calls resolve to it.
	 */
	public static void registerNewProject(Properties projectDetails) {
		registerProject(projectDetails);
		setCurrentProjectName(projectDetails.getProperty("NAME"));
	}

	public static Properties getProjectDetails(String projectName) {
		return projects.get(projectName);
	}

	public static Properties getCurrentProjectDetails() {
		return getProjectDetails(getCurrentProjectName());
	}

	/**
	 * Does nothing when the project is not registered; otherwise overwrites properties.cfg in the
	 * project directory with the stored properties. Failures are only logged, and the finally
	 * block closes the writers whether or not the store succeeded.
	 */
	public static void saveProjectDetails(String projectName) {
		FileWriter fileWriter = null;
		BufferedWriter bufferedWriter = null;
		try {
			Properties details = projects.get(projectName);
			if (details != null) {
				fileWriter = new FileWriter(getProjectDirectory(projectName)
						+ Globs.DIRSEP + "properties.cfg");
				bufferedWriter = new BufferedWriter(fileWriter);
				details.store(bufferedWriter, null);
			}
		} catch (IOException e) {
			ConversionLogger.getLogger().severe("Unable to save project properties");
		} finally {
			try {
				if (bufferedWriter != null) bufferedWriter.close();
				if (fileWriter != null) fileWriter.close();
			} catch (IOException e) {
				ConversionLogger.getLogger().severe("Unable to close project properties file when saving");
			}
		}
	}

	public static void saveCurrentProjectDetails() {
		saveProjectDetails(getCurrentProjectName());
	}

	/**
	 * Returns a new list, but it holds the stored Properties themselves, so changing one changes
	 * the registry and what saveProjectDetails writes.
	 */
	public static List<Properties> getProjectsDetailsList() {
		List<Properties> projectsList = new ArrayList<Properties>();
		projectsList.addAll(projects.values());
		return projectsList;
	}

	/**
	 * An unknown project gives an empty list, not null.
	 */
	public static List<Properties> getProjectConversionsDetails(
			String projectName) {

		Map<String, Properties> projectConversions = conversions
				.get(projectName);
		List<Properties> projectConversionsDetails = new ArrayList<Properties>();
		if (projectConversions != null)
			projectConversionsDetails.addAll(projectConversions.values());

		return projectConversionsDetails;
	}

	public static List<Properties> getCurrentProjectConversionsDetails() {
		return getProjectConversionsDetails(getCurrentProjectName());
	}

	public static void unregisterProject(String projectName) {
		projects.remove(projectName);
		conversions.remove(projectName);
	}

	/**
	 * The project's map is put back even when NAME is null or empty, so a project with no valid
	 * conversion still gets an (empty) entry.
	 */
	public static void registerConversion(String projectName,
			Properties conversionDetails) {

		Map<String, Properties> projectConversions = conversions
				.get(projectName);
		if (projectConversions == null) {
			projectConversions = new HashMap<String, Properties>();
		}
		String name = conversionDetails.getProperty("NAME");
		if (name != null && !name.isEmpty())
			projectConversions.put(name, conversionDetails);
		conversions.put(projectName, projectConversions);
	}

	/**
	 * Adds the conversion to the current project and makes it the current conversion, so
	 * setCurrentProjectName must have been called first.
	 */
	public static void registerNewConversion(Properties conversionDetails) {
		registerConversion(getCurrentProjectName(), conversionDetails);
		setCurrentConversionName(conversionDetails.getProperty("NAME"));
	}

	public static Properties getConversionDetails(String projectName,
			String conversionName) {

		Map<String, Properties> projectConversions = conversions
				.get(projectName);
		return projectConversions != null ? projectConversions
				.get(conversionName) : null;
	}

	public static Properties getCurrentConversionDetails() {
		return getConversionDetails(getCurrentProjectName(),
				getCurrentConversionName());
	}

	/**
	 * Removes every conversion of the project at once; the project itself stays registered.
	 */
	public static void unregisterConversion(String projectName) {
		conversions.remove(projectName);
	}

	public static void unregisterConversion(String projectName,
			String conversionName) {
		Map<String, Properties> projectConversions = conversions
				.get(projectName);
		if (projectConversions != null)
			projectConversions.remove(conversionName);
	}

	/**
	 * Demo status comes only from WRITABLE being exactly "N", not from which directory the project
	 * was loaded from; an unregistered project is never a demo.
	 */
	public static boolean isDemoProject(String projectName) {
		Properties properties = ConversionEntitiesService
				.getProjectDetails(projectName);
		return properties != null
				&& "N".equals(properties.getProperty("WRITABLE"));
	}

	/**
	 * A null Properties counts as not IS_ZOS, so it is kept; an IS_ZOS=Y project is kept only when
	 * isOnPremise is true.
	 */
	static private boolean shouldLoadZOSProject(Properties projectDetails) {
		Boolean isZOS = Optional.ofNullable(projectDetails)
				.map(project -> "Y".equals(project.getProperty("IS_ZOS")))
				.orElse(false);
		return SettingsBooleanKeys.isOnPremise() || !isZOS;
	}

	/**
	 * Always ends with a separator, so callers append names directly; for example, writing DIRSEP
	 * as /, a regular project P gives DATASOURCES_DIR/P/.
	 */
	public static String getProjectDirectory(String projectName) {
		String datasourcesRoot = Globs.DATASOURCES_DIR;
		if (isDemoProject(projectName)) {
			datasourcesRoot = Globs.DEMO_DATASOURCES_DIR;
		}
		return datasourcesRoot + Globs.DIRSEP 
				+ projectName + Globs.DIRSEP;
	}

	public static String getCurrentProjectDirectory() {
		return getProjectDirectory(getCurrentProjectName());
	}

	public static String getProjectDataDirectory(String projectName) {
		return getProjectDirectory(projectName) + "data" + Globs.DIRSEP;
	}

	public static String getCurrentProjectDataDirectory() {
		return getProjectDataDirectory(getCurrentProjectName());
	}

	public static String getProjectDataObjectDirectory(String projectName) {
		return getProjectDirectory(projectName) + "DataObject" + Globs.DIRSEP;
	}

	public static String getCurrentProjectDataObjectDirectory() {
		return getProjectDataObjectDirectory(getCurrentProjectName());
	}

	public static String getProjectConversionsDirectory(String projectName) {
		return getProjectDirectory(projectName) + "CONVERSIONS"
				+ Globs.DIRSEP;
	}

	public static String getCurrentProjectConversionsDirectory() {
		return getProjectConversionsDirectory(getCurrentProjectName());
	}

	public static String getConversionDirectory(String projectName,
			String conversionName) {
		return getProjectConversionsDirectory(projectName) + conversionName
				+ Globs.DIRSEP;
	}

	public static String getCurrentConversionDirectory() {
		return getConversionDirectory(getCurrentProjectName(),
				getCurrentConversionName());
	}

	/**
	 * With DIRSEP as /, project P and conversion C give DATASOURCES_DIR/P/CONVERSIONS/C/Rules.xml,
	 * or the demo root in place of DATASOURCES_DIR for a demo project.
	 */
	public static String getConversionRulesFile(String projectName,
			String conversionName) {
		return getConversionDirectory(projectName, conversionName)
				+ "Rules.xml";
	}

	public static String getCurrentConversionRulesFile() {
		return getConversionRulesFile(getCurrentProjectName(),
				getCurrentConversionName());
	}

	public static String getConversionPostDirectory(String projectName,
			String conversionName) {
		return getConversionDirectory(projectName, conversionName)
				+ "POST_CONVERSION_SCRIPTS" + Globs.DIRSEP;
	}

	public static String getCurrentConversionPostDirectory() {
		return getConversionPostDirectory(getCurrentProjectName(),
				getCurrentConversionName());
	}

	public static void setCurrentProjectName(String projectName) {
		currentProjectName = projectName;
	}

	public static String getCurrentProjectName() {
		return currentProjectName;
	}

	public static void setCurrentConversionName(String conversionName) {
		currentConversionName = conversionName;
	}

	public static String getCurrentConversionName() {
		return currentConversionName;
	}
}
