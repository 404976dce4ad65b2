/*
 * Static wrappers over file operations: a copy that first creates the destination's parent
 * directories, and a delete that hands the tree to GlobalFunctions.deleteDir.
 */
package com.zaldetra.ctmconvert.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File copies and deletions used by the data imports and the conversion.
 */
public class FileFunctions {

	private FileFunctions() {
	}

	/**
	 * Copies source over any existing destination, creating the destination's directory.
	 */
	public static void copyFile(File source, File destination) throws IOException {
		// The absolute form gives a bare relative name such as out.txt a parent directory: the
		// working directory.
		File parent = destination.getAbsoluteFile().getParentFile();
		if (parent != null) {
			Files.createDirectories(parent.toPath());
		}
		Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Deletes the directory (or file) and everything below it; a missing one is ignored.
	 */
	public static void deleteDirectory(File directory) {
		GlobalFunctions.deleteDir(directory);
		directory.delete();
	}
}
