/*
 * Copies a self-conversion project into a new one under a target name. duplicateProject reads both
 * names from the request and creates the target directory through the repository manager. It lists
 * the source data files with InputFilesExtractor on the same FileSystem, has the manager write
 * them into the target, and finally saves the source's project data JSON, with the name,
 * description, vendor and dates rewritten, into the target. IOException becomes
 * ConversionException.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.exceptions.ConversionException;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectDuplicator {

	/**
	 * Passed to InputFilesExtractor so that source files are listed on the same file system the
	 * tests or the caller supply.
	 */
	public FileSystem fileSystem;
	public String projectDirPathPrefixString;
	final SelfConversionRepositoryManager selfConversionRepositoryManager;

	public ProjectDuplicator(final FileSystem fileSystem,
			final SelfConversionRepositoryManager selfConversionRepositoryManager) {
		this.selfConversionRepositoryManager = selfConversionRepositoryManager;
		this.fileSystem = fileSystem;
	}

	public void duplicateProject(final JSONObject requestObject) throws ConversionException {
		// getString throws an unchecked JSONException when a key is missing, and that happens
		// before anything is created on disk.
		String sourceProjectName = requestObject.getString("sourceProjectName");
		String targetProjectName = requestObject.getString("targetProjectName");
		try {

			// The target directory is created before any source data is read, so a later failure
			// can leave a partly filled target project.
			Path targetProjectDirPath = selfConversionRepositoryManager
					.getProjectDirPathWithProjectNameSuffix(targetProjectName);
			selfConversionRepositoryManager.createDirectoryIfNotExists(targetProjectDirPath);

			InputFilesExtractor inputFilesExtractor = new InputFilesExtractor(fileSystem);
			JSONArray iputDataArray = inputFilesExtractor.extractFullPath(sourceProjectName);

			selfConversionRepositoryManager.writeDataFilesToDiskAndGetUpdateDataFilesArray(targetProjectDirPath,
					iputDataArray);
			JSONObject targetProjectDataJson = updateProjectDataJsonFile(requestObject, targetProjectName,
					sourceProjectName);
			Path targetProjectDataJsonFilePath = selfConversionRepositoryManager
					.getProjectDataJsonFilePath(targetProjectDirPath);
			selfConversionRepositoryManager.writeJsonObjectToPath(targetProjectDataJsonFilePath,
					targetProjectDataJson);

		} catch (IOException e) {
			throw new ConversionException("failed to duplicate project -\r\n" + e.getMessage());
		}
	}

	/**
	 * Reads the source project's data JSON and overwrites selected keys. Every other key is
	 * carried over unchanged. The request's "convertedFrom" is stored as projectSourceVendorName.
	 */
	JSONObject updateProjectDataJsonFile(JSONObject requestObject, String targetProjectName,
			String sourceProjectName) throws IOException {

		Path sourceProjectDirPath = selfConversionRepositoryManager
				.getProjectDirPathWithProjectNameSuffix(sourceProjectName);
		Path sourceProjectDataJsonFilePath = selfConversionRepositoryManager
				.getProjectDataJsonFilePath(sourceProjectDirPath);

		String projectData = new String(Files.readAllBytes(sourceProjectDataJsonFilePath));
		JSONObject projectDataJson = new JSONObject(projectData);

		projectDataJson.put("projectName", targetProjectName);
		projectDataJson.put("projectDescription", requestObject.getString("projectDescription"));
		projectDataJson.put("projectSourceVendorName", requestObject.getString("convertedFrom"));
		// Both dates are set from the request's projectDateCreated, so the copy shows as newly
		// created rather than inheriting the source's dates.
		String date = requestObject.getString("projectDateCreated");
		projectDataJson.put("projectDateModified", date);
		projectDataJson.put("projectDateCreated", date);

		return projectDataJson;
	}

}
