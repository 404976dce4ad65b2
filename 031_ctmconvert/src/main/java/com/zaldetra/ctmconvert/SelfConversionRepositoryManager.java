/*
 * Keeps a file-based repository of projects and rule sets under a settable home prefix. Each
 * project is a directory under "projects" holding projectData.json and a "data" folder of copied
 * XML inputs, and each rule set is one JSON file under "rules". Names from callers pass through
 * resolveInsideDir, so project and rule paths must name an entry strictly inside their base
 * directory. The uniqueFileName set is state shared by the copy methods and
 * getDataFileCopyTargetPath: callers clear or seed it first, then each target name is reserved as
 * it is handed out, so copies into one data folder get distinct names. Most failures are written
 * through ExceptionHandler and rethrown as ConversionException.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.exceptions.ConversionException;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("CPD-START")
class SelfConversionRepositoryManager {

	static final String PROJECT_DIR_NAME = "projects";
	static final String PROJECT_JSON_DATA_FILENAME = "projectData.json";
	private static final String JSON_EXTENSION = ".json";
	/**
	 * Every path this class builds comes from this file system, so passing a non-default one to
	 * the second constructor redirects its reads and writes.
	 */
	final FileSystem fileSystem;
	/**
	 * Lazily created by getRepositoryManager with the default file system and then reused.
	 */
	private static SelfConversionRepositoryManager singleInstance = null;
	static final String PROJECT_NAME_JSON_PROPERTY = "projectName";
	static final String SOURCE_VENDOR_JSON_PROPERTY = "projectSourceVendorName";
	static final String PROJECT_DESCRIPTION_JSON_PROPERTY = "projectDescription";
	public static final String RULES_DIR_NAME = "rules";
	/**
	 * getHomePathWithSuffix appends the suffix by plain string concatenation, so this prefix must
	 * end with a separator.
	 */
	private String projectDirPathPrefixString = Globs.SELF_COVERSION_REPO_DIR + Globs.DIRSEP;
	/**
	 * Names already taken in the data folder being filled; getDataFileCopyTargetPath both checks
	 * and reserves entries here, so it must be cleared or seeded before each batch of copies.
	 */
	private final Set<String> uniqueFileName;

	public SelfConversionRepositoryManager() {
		this(FileSystems.getDefault());
	}

	public SelfConversionRepositoryManager(FileSystem fileSystem) {
		this.fileSystem = fileSystem;
		this.uniqueFileName = new HashSet<>();
	}

	/**
	 * The first call creates the instance and every later call returns that same object.
	 */
	public static SelfConversionRepositoryManager getRepositoryManager() {
		if (singleInstance == null) {
			singleInstance = new SelfConversionRepositoryManager();
		}
		return (singleInstance);
	}

	public void createProjectAndSaveToDisk(JSONObject projectDataJsonObject, JSONArray projectDataFilesPathArray)
			throws ConversionException {
		// The project directory and the data copies are made before projectData.json is written,
		// so a failed copy leaves the JSON unwritten and surfaces as a ConversionException.
		try {
			String projectName = projectDataJsonObject.getString(PROJECT_NAME_JSON_PROPERTY);
			// A name that resolves outside "projects" (for example "../x") or to the directory
			// itself throws InvalidPathException, which is caught below.
			Path projectDirPath = getProjectDirPathWithProjectNameSuffix(projectName);
			createDirectoryIfNotExists(projectDirPath);
			writeDataFilesToDiskAndGetUpdateDataFilesArray(projectDirPath, projectDataFilesPathArray);
			Path projectDataJsonFilePath = getProjectDataJsonFilePath(projectDirPath);
			writeJsonObjectToPath(projectDataJsonFilePath, projectDataJsonObject);
		} catch (JSONException | IOException | InvalidPathException e) {
			ExceptionHandler.writeToExceptionFile(e);
			throw new ConversionException("failed to create new project -\r\n" + e.getMessage());
		}
	}

	public void editProject(String originalProjectName, JSONObject newProjectDataJsonObject) throws ConversionException {
		
		try {
			Path originalProjectDirPath = getProjectDirPathWithProjectNameSuffix(originalProjectName);
			String newProjectName = newProjectDataJsonObject.getString(PROJECT_NAME_JSON_PROPERTY);
			Path newProjectDirPath = getProjectDirPathWithProjectNameSuffix(newProjectName);
			// A rename moves the whole directory first, so the JSON written afterwards lands in
			// the new location.
			boolean isProjectNameChanged = !originalProjectName.equals(newProjectName);
			if (isProjectNameChanged) {
				InputFilesExtractor inputExtractor = new InputFilesExtractor(fileSystem);
				JSONArray projectDataFilesPathArray = inputExtractor.extractFullPath(originalProjectName);
				JSONArray newProjectDataFilesPathArray = new JSONArray();
				projectDataFilesPathArray.forEach(arrayItem -> {
					String pathString = arrayItem.toString();
					pathString = pathString.replace(originalProjectDirPath.toString(), newProjectDirPath.toString());
					newProjectDataFilesPathArray.put(pathString);
				});
				// REPLACE_EXISTING lets the move overwrite an existing target, which for a
				// directory only succeeds when that target is empty.
				Files.move(originalProjectDirPath, newProjectDirPath, StandardCopyOption.REPLACE_EXISTING);
			}
			// When the name is unchanged this only overwrites projectData.json in place.
			Path projectDataJsonFilePath = getProjectDataJsonFilePath(newProjectDirPath);
			writeJsonObjectToPath(projectDataJsonFilePath, newProjectDataJsonObject);
		} catch (JSONException | IOException e) {
			ExceptionHandler.writeToExceptionFile("failed to edit project - \r\n" + e);
			throw new ConversionException("failed to edit project - " + e.getMessage());
		}
		
	}

	/**
	 * Finds the project by the name inside the JSON itself; IO errors propagate to the caller
	 * instead of being logged.
	 */
	public void updateProject(JSONObject updatedProjectDataJsonObject) throws IOException {
		String projectName = updatedProjectDataJsonObject.getString(PROJECT_NAME_JSON_PROPERTY);
		Path projectDirPath = getProjectDirPathWithProjectNameSuffix(projectName);
		Path projectDataJsonFilePath = getProjectDataJsonFilePath(projectDirPath);
		writeJsonObjectToPath(projectDataJsonFilePath, updatedProjectDataJsonObject);
	}

	public void writeDataFilesToDiskAndGetUpdateDataFilesArray(Path projectDirPath, JSONArray projectDataFilesPathArray)
			throws IOException, ConversionException {

		// Clearing here means names reserved by an earlier batch do not force prefixed names on
		// this project's copies.
		JSONArray newDataFilesJsonArray = new JSONArray();
		uniqueFileName.clear();
		Path projectDataDirPath = fileSystem.getPath(projectDirPath.toString() + Globs.DIRSEP + "data");
		createDirectoryIfNotExists(projectDataDirPath);

		for (Object filePath : projectDataFilesPathArray) {
			String filePathString = filePath.toString();
			// Paths starting with ".." are rebased onto this manager's own projects directory
			// before use.
			if (isRelativePath(filePathString)) {
				filePathString = replaceRelativePathWithFullPath(filePathString);
			}
			
			Path filePathObject = fileSystem.getPath(filePathString);
			if (Files.isDirectory(filePathObject)) {
				Files.walkFileTree(filePathObject, new SimpleFileVisitor<Path>() {
					// Directories are walked recursively and only files ending in ".xml" (any
					// case) are copied, all flattened into the single data folder.
					@Override
					public FileVisitResult visitFile(Path sourceDataFilePath, BasicFileAttributes attrs) throws IOException {
						if (hasXmlExtension(sourceDataFilePath)) {
							Path targetDataFilePath = getDataFileCopyTargetPath(projectDataDirPath, sourceDataFilePath);
							Files.copy(sourceDataFilePath, targetDataFilePath, StandardCopyOption.REPLACE_EXISTING);
							newDataFilesJsonArray.put(targetDataFilePath.toString());
						}
						return FileVisitResult.CONTINUE;
					}
				});
			} else {
				// A path that is not a directory is copied as given, without the XML extension
				// check.
				copySingleFile(newDataFilesJsonArray, projectDataDirPath, filePathString);
			}
			
		}

	}
	
	private void copySingleFile(JSONArray newDataFilesJsonArray, Path projectDataDirPath, String filePathString) throws IOException {
		Path sourceDataFilePath = fileSystem.getPath(filePathString);
		Path targetDataFilePath = getDataFileCopyTargetPath(projectDataDirPath, sourceDataFilePath);
		Files.copy(sourceDataFilePath, targetDataFilePath, StandardCopyOption.REPLACE_EXISTING);
		newDataFilesJsonArray.put(targetDataFilePath.toString());
	}

	private String replaceRelativePathWithFullPath(String filePathString) {
		//replacing XXXX\version...\projects\data with fullpath
		int projectStringLocation = filePathString.indexOf(PROJECT_DIR_NAME);
		// Keeps everything after the first "projects"; for "..\v\projects\p\data\a.xml" the result
		// is the home projects path followed by "\p\data\a.xml".
		String rest = filePathString.substring(projectStringLocation + PROJECT_DIR_NAME.length());
		String replacement = getHomePathWithSuffix(PROJECT_DIR_NAME).toString();
		return replacement + rest;
	}

	private boolean isRelativePath(String filePathString) {
		// Only a leading ".." counts; other relative paths are used unchanged.
		return filePathString.startsWith("..");
	}

	private boolean hasXmlExtension(Path sourceDataFilePath) {
		// getFileName is null for a root path, which is treated as not XML.
		Path fileName = sourceDataFilePath.getFileName();
		if (fileName != null) {
			return fileName.toString().toLowerCase().endsWith(".xml");
		}
		return false;
	}

	/*
	 * Getting a target path for original source data file, if filename of source
	 * data file is unique in project the target file name will be just the file
	 * name else, the target file name will be parentFolderName_fileName .
	 */
	public Path getDataFileCopyTargetPath(Path projectDataDirPath, Path sourceDataFilePath) {
		// Set.add returns false when the name is already present, so this one test both checks
		// uniqueness and reserves the name.
		Predicate<String> isUniqueName = uniqueFileName::add;
		if (isUniqueName.test(sourceDataFilePath.getFileName().toString())) {
			return projectDataDirPath.resolve(sourceDataFilePath.getFileName());
		} else {
			// The source must have a named parent directory, since its name becomes the prefix.
			String parentName = sourceDataFilePath.getParent().getFileName().toString();
			String uniqueName = parentName + "_" + sourceDataFilePath.getFileName().toString();
			int counter = 1;
			// Example: copying dirA/x.xml, then dirB/x.xml, then another dirB/x.xml gives x.xml,
			// dirB_x.xml, then dirB_1_x.xml, because dirB_x.xml is already reserved.
			while (!uniqueFileName.add(uniqueName)) {
				uniqueName = parentName + "_" + counter++ + "_" + sourceDataFilePath.getFileName().toString();
			}
			return projectDataDirPath.resolve(uniqueName);
		}
		
	}

	/**
	 * Removes "conversionResult" from the caller's object itself before writing; CREATE with
	 * TRUNCATE_EXISTING makes the write replace any existing file.
	 */
	public void writeJsonObjectToPath(Path projectDataJsonFilePath, JSONObject projectDataJsonObject) throws IOException {
		projectDataJsonObject.remove("conversionResult");
		String json = jsonPrettyFormat(projectDataJsonObject);
		try (BufferedWriter writer = Files.newBufferedWriter(projectDataJsonFilePath, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE)) {
			writer.write(json);
		}
	}

	/**
	 * Changes where every later project and rule path built from getHomePathWithSuffix points.
	 */
	public void setProjectDirPathPrefixString(String projectDirPathPrefixString) {
		this.projectDirPathPrefixString = projectDirPathPrefixString;
	}

	Path getHomePathWithSuffix(String suffixToAppend) {
		String projectDirPathString = projectDirPathPrefixString + suffixToAppend;
		return fileSystem.getPath(projectDirPathString);
	}

	public Path getProjectDirPathWithProjectNameSuffix(String suffixToAppend) {
		Path homePathWithProjectsSuffix = getHomePathWithSuffix(PROJECT_DIR_NAME);
		return resolveInsideDir(homePathWithProjectsSuffix, suffixToAppend);
	}

	/**
	 * Both sides are made absolute and normalized before comparing, so ".." segments are judged by
	 * where they really lead.
	 */
	private Path resolveInsideDir(Path baseDir, String name) {
		Path normalizedBase = baseDir.toAbsolutePath().normalize();
		Path normalizedTarget = normalizedBase.resolve(name).normalize();
		// Example: with base /r/projects, "p1" passes, while "", "." and "../p1" fail because they
		// equal the base or leave it.
		if (normalizedTarget.equals(normalizedBase) || !normalizedTarget.startsWith(normalizedBase)) {
			throw new InvalidPathException(name, "name must refer to an entry inside " + baseDir);
		}
		// Returns the unnormalized path built from the original base, relative if that base was
		// relative.
		return baseDir.resolve(name);
	}

	public void createDirectoryIfNotExists(Path dirPath) throws IOException {
		boolean isProjectDirExists = Files.exists(dirPath);
		if (!isProjectDirExists) {
			Files.createDirectories(dirPath);
		}
	}

	public Path getProjectDataJsonFilePath(Path projectDirPath) {
		return fileSystem.getPath(projectDirPath.toString() + Globs.DIRSEP + PROJECT_JSON_DATA_FILENAME);
	}

	/**
	 * Lines are joined with no separator, so the text's line breaks are dropped before parsing.
	 */
	public JSONObject readProjecData(Path projectDataJsonFilePath) throws IOException {
		try (Stream<String> lines = Files.lines(projectDataJsonFilePath)){
			String projectData = lines.collect(Collectors.joining());
			return new JSONObject(projectData);
		}
	}

	public JSONArray getProjects() throws IOException {
		JSONArray projectsJsonArray = new JSONArray();
		// Built from Globs.SELF_COVERSION_REPO_DIR directly, so setProjectDirPathPrefixString does
		// not change what this lists.
		Path projectsDir = fileSystem.getPath(Globs.SELF_COVERSION_REPO_DIR + Globs.DIRSEP + PROJECT_DIR_NAME);
		if (isDirectoryExists(projectsDir)) {
			try (Stream<Path> projectList = Files.list(projectsDir)) {
				// Only subdirectories that contain projectData.json are listed; a file that fails
				// to read is logged and skipped.
				projectList.forEach(projectDirPath -> {
					if(Files.isDirectory(projectDirPath)) {
						Path projectDataJsonFilePath = getProjectDataJsonFilePath(projectDirPath);
						if (Files.exists(projectDataJsonFilePath)) {
							try {
								projectsJsonArray.put(readProjecData(projectDataJsonFilePath));
							} catch (IOException e) {
								ExceptionHandler.writeToExceptionFile(e);
							} 
						}
					}	
				});
			}
		}
		return projectsJsonArray;
	}
	
	/**
	 * Returns the last project whose name matches, or null when none does.
	 */
	public JSONObject getProjectByName(String projectName ) throws IOException {
		JSONArray projects = getProjects();
		JSONObject ret = null;
		for (int i = 0; i < projects.length(); i++) {
		    JSONObject project = projects.getJSONObject(i);
		    if (project.get(SelfConversionRepositoryManager.PROJECT_NAME_JSON_PROPERTY).equals(projectName))
		    	ret = project;
		}
		
		return ret;
	}

	public void saveRule(JSONObject requestAsJsonObject) throws ConversionException {
		try {
			// The rule file is named from "projectRuleSetName" plus ".json" and must resolve
			// inside the rules directory.
			String rulesetName = getRulesetNameFromJsonObject(requestAsJsonObject);
			Path homePathWithRulesSuffix = getHomePathWithSuffix(RULES_DIR_NAME);
			createDirectoryIfNotExists(homePathWithRulesSuffix);
			writeJsonObjectToPath(resolveInsideDir(homePathWithRulesSuffix, rulesetName+JSON_EXTENSION), requestAsJsonObject);
		} catch (IOException | InvalidPathException e) {
			ExceptionHandler.writeToExceptionFile("failed to save rules file - \r\n" + e);
			throw new ConversionException("failed to save rules file - " + e.getMessage());
		}
	}

	/**
	 * Round-trips the org.json text through Jackson as a generic Object only to get its default
	 * pretty-printed layout.
	 */
	@SuppressWarnings("CPD-END")
	public String jsonPrettyFormat(JSONObject requestAsJsonObject) throws IOException {
		ObjectMapper mapper = new ObjectMapper();
        Object json = mapper.readValue(requestAsJsonObject.toString(), Object.class);
        return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(json);	
	}

	private String getRulesetNameFromJsonObject(JSONObject requestAsJsonObject) {
		return requestAsJsonObject.getString("projectRuleSetName");
	}

	/**
	 * Like getProjects, this reads the fixed repository directory rather than the settable prefix.
	 */
	public JSONArray getRules() throws IOException {
		JSONArray rulesJsonArray = new JSONArray();
		Path rulesDir = fileSystem.getPath(Globs.SELF_COVERSION_REPO_DIR + Globs.DIRSEP + RULES_DIR_NAME);
		if (isDirectoryExists(rulesDir)) {
			try (Stream<Path> ruleslist = Files.list(rulesDir)) {
					ruleslist.forEach(ruleFilePath -> {
						// Every non-directory entry is parsed as a rule, whatever its extension;
						// read failures are logged and skipped.
						if (!Files.isDirectory(ruleFilePath)) {
						if (Files.exists(ruleFilePath)) {
							try {
								rulesJsonArray.put(readRuleData(ruleFilePath));
							} catch (IOException e) {
								ExceptionHandler.writeToExceptionFile(e);
							}
						}
						}
					});
			}
		}
		return rulesJsonArray;
	}

	private boolean isDirectoryExists(Path directoryPath) {
		return ((Files.exists(directoryPath)) && Files.isDirectory(directoryPath));
	}

	public JSONObject readRuleData(Path ruleDataJsonFilePath) throws IOException {
		// Bytes are decoded with the platform default charset.
		String ruleData = new String(Files.readAllBytes(ruleDataJsonFilePath));
		return new JSONObject(ruleData);
	}

	public void deleteProjectByName(String projectName) throws ConversionException {
		try {
			Path projectDirPath = getProjectDirPathWithProjectNameSuffix(projectName);
			// Removes the whole project directory, its data copies included.
			GlobalFunctions.deleteDirectory(projectDirPath);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile("Fail to delete project - \r\n" + e);
			throw new ConversionException("Fail to delete project - " + e.getMessage());
		} catch (InvalidPathException e) {
			ExceptionHandler.writeToExceptionFile("Unecpected Error - \r\n" + e);
			throw new ConversionException("Unecpected Error - " + e.getMessage());
		}

	}

	public void deleteRuleByName(String ruleName) throws ConversionException {
		try {
			// Rules are addressed by name plus ".json" inside the rules directory.
			Path ruleFilePath = resolveInsideDir(getHomePathWithSuffix(RULES_DIR_NAME), ruleName+SelfConversionRepositoryManager.JSON_EXTENSION);
			Files.delete(ruleFilePath);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile("Fail to delete rule - \r\n" + e);
			throw new ConversionException("Fail to delete rule - " + e.getMessage());
		} catch (InvalidPathException e) {
			ExceptionHandler.writeToExceptionFile("Unexpected Error - \r\n" + e);
			throw new ConversionException("Unexpected Error - " + e.getMessage());
		}
	}
	
	/**
	 * Same removal as deleteProjectByName but without writing to the exception file, for undoing a
	 * project that was just created.
	 */
	public void revertProjectFileStructure(String projectName) throws ConversionException {
		try {
			Path projectDirPath = getProjectDirPathWithProjectNameSuffix(projectName);
			GlobalFunctions.deleteDirectory(projectDirPath);
		} catch (IOException | InvalidPathException e) {
			throw new ConversionException("failed to revert project creation of project - " + projectName + "\r\n" + e.getMessage());
		}
	}

	public void exportRuleByName(String ruleName, String exportPath) throws ConversionException {
		try {
			Path ruleFilePath = resolveInsideDir(getHomePathWithSuffix(RULES_DIR_NAME), ruleName+SelfConversionRepositoryManager.JSON_EXTENSION);
			// The export target is used as given and is overwritten if it exists.
			Path exportFilePath = fileSystem.getPath(exportPath);
			Files.copy(ruleFilePath, exportFilePath, StandardCopyOption.REPLACE_EXISTING);
		} catch(IOException e) {
			ExceptionHandler.writeToExceptionFile("Fail to export File - \r\n" + e);
			throw new ConversionException("Fail to export File - " + e.getMessage());
		} catch(InvalidPathException e) {
			ExceptionHandler.writeToExceptionFile("Unexpected Error - \r\n" + e);
			throw new ConversionException("Unexpected Error - " + e.getMessage());
		}
	}

	public FileSystem getFileSystem() {
		return fileSystem;
	}

	public void addFileToProject(String originalProjectName, JSONArray filesList, JSONObject responseJsonObject) throws IOException, ConversionException {
		Path projectPath = getProjectDirPathWithProjectNameSuffix(originalProjectName);
		Path projectDataPath = fileSystem.getPath(projectPath.toString() + Globs.DIRSEP + "data");
		List<String> validateFiles = new ArrayList<>();
		List<String> nonValidateFiles = new ArrayList<>();
		// The set is seeded with the names already in the data folder below, so new copies cannot
		// overwrite existing files.
		uniqueFileName.clear();
		if (isDirectoryExists(projectDataPath)) {
			try (Stream<Path> existingFiles = Files.list(projectDataPath)) {
				existingFiles.forEach(existingFile -> uniqueFileName.add(existingFile.getFileName().toString()));
			}
		}
		for (Object file : filesList) {
			
			String fileName = file.toString();
			Path newFilePath = fileSystem.getPath(fileName);
			
			// Each file is fully parsed as XML; only files that parse are copied, the rest are
			// collected for the response.
			if (isValidXml(newFilePath)) {
				Path targetDataFilePath = getDataFileCopyTargetPath(projectDataPath, newFilePath);
				Files.copy(newFilePath, targetDataFilePath, StandardCopyOption.REPLACE_EXISTING);
				validateFiles.add(fileName);
			} else {
				nonValidateFiles.add(fileName);
			}
		}
		// Files that were valid are already copied by the time an invalid one triggers the
		// exception.
		writeToResponseJsonObject(validateFiles, nonValidateFiles, responseJsonObject);
	}
	
	/**
	 * Both lists go into the caller's response object before any exception, so the caller can
	 * still report which files were accepted.
	 */
	private void writeToResponseJsonObject(List<String> validateFiles, List<String> nonValidateFiles, JSONObject responseJsonObject) throws ConversionException{
		responseJsonObject.put("validFiles", validateFiles.toArray());
		responseJsonObject.put("nonValidFiles", nonValidateFiles.toArray());
		if (!nonValidateFiles.isEmpty()) {
			throw new ConversionException("file format is not valid");
		}
	}
	
	private boolean isValidXml(Path filePath) {
		try {
			// Any failure, including a missing or unreadable file, counts as not valid XML.
			try (InputStream filePathStream = Files.newInputStream(filePath);){
				XmlLoader.from(filePathStream);
			}
			return true;
		} catch(Exception e) { 
			return false;
		}
	}


}
