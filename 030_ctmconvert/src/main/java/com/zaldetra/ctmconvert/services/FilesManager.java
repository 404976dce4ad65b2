/*
 * Thin wrappers that pass each file operation to java.nio Files or GlobalFunctions. Any
 * IOException reaches the caller, and there is no retry or rollback.
 */
package com.zaldetra.ctmconvert.services;

import com.zaldetra.ctmconvert.common.GlobalFunctions;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * File operations of the updater: preparing its jars, restoring a backup, cleaning up.
 */
public class FilesManager {

	public void createFolder(Path folder) throws IOException {
		Files.createDirectories(folder);
	}

	public void copyFileToDirectory(Path file, Path directory) throws IOException {
		// The copy keeps the file's name and replaces an existing file. The target directory must
		// already exist, so call createFolder first; it also creates any missing parent
		// directories.
		Files.copy(file, directory.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Copies everything in sourceDirectory into targetDirectory, replacing files that exist.
	 */
	public void extractDirIntoDir(Path sourceDirectory, Path targetDirectory) throws IOException {
		GlobalFunctions.copyFolder(sourceDirectory, targetDirectory);
	}

	/**
	 * Deletes the directory, or file, with everything below it.
	 */
	public void deleteDirectory(Path path) throws IOException {
		GlobalFunctions.deleteDirectory(path);
	}
}
