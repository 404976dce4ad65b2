/*
 * Lists the entries of a project's data directory. The directory path is built by formatting the
 * project name into Globs.SELF_CONVERSION_DATA_DIR_PATTERN and is resolved on an injected
 * FileSystem, or on the default one when none is given. extractFullPath returns each entry's full
 * Path and extractFileName only its last element. Both run checkProjectName first and close the
 * listing stream in finally.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.Globs;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONException;

public class InputFilesExtractor {
	/**
	 * Injectable so that tests can list directories on another file system.
	 */
	private FileSystem fileSystem;

	public InputFilesExtractor(final FileSystem fileSystem) {
		this.fileSystem = fileSystem;
	}
	
	public InputFilesExtractor() {
		this(FileSystems.getDefault());
	}

	/**
	 * A project name is one folder name: ".." or a name holding a path separator is refused.
	 */
	private static void checkProjectName(final String projectName) throws IOException {
		// Only "..", "/" and "\\" are refused. A null name passes, and String.format then renders
		// it as "null" inside the pattern.
		if (projectName != null && (projectName.equals("..") || projectName.contains("/") || projectName.contains("\\"))) {
			throw new IOException("invalid project name");
		}
	}

	public JSONArray extractFullPath(final String projectName) throws JSONException, IOException {
		checkProjectName(projectName);
		String projectDataDriectory = String.format(Globs.SELF_CONVERSION_DATA_DIR_PATTERN, projectName);
		final Path projectDataDirectoryPath = fileSystem.getPath(projectDataDriectory);
		
		final JSONArray result = new JSONArray();
		Stream<Path> dirStream = null;
		try {
			dirStream = Files.list(projectDataDirectoryPath);
			// The listing is one level deep, includes subdirectories, and has no defined order.
			// Each element is the Path object itself.
			dirStream.forEach(path -> result.put(path));
		} finally {
			if (dirStream != null) {
				dirStream.close();
			}
		}

		return result;
	}

	public JSONArray extractFileName(final String projectName) throws JSONException, IOException {
		checkProjectName(projectName);
		final String projectDataDriectory = String.format(Globs.SELF_CONVERSION_DATA_DIR_PATTERN, projectName);
		final Path projectDataDirectoryPath = fileSystem.getPath(projectDataDriectory);
		
		final JSONArray result = new JSONArray();
		Stream<Path> dirStream = null;
		try {
			dirStream = Files.list(projectDataDirectoryPath);
			// getFileName keeps only the last element, so the full path is not exposed.
			dirStream.forEach(path -> result.put(path.getFileName()));
		} finally {
			if (dirStream != null) {
				dirStream.close();
			}
		}

		return result;
	}
}
