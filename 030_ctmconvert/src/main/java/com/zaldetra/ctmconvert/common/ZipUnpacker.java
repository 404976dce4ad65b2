/*
 * Opens a zip archive with java.util.zip.ZipFile to list the distinct first path segments of its
 * entries, or to extract every entry below a target directory. Each method opens and closes the
 * archive itself, so the two share no state and can be called in any order.
 */
package com.zaldetra.ctmconvert.common;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads and extracts a zip package such as an update.
 */
public class ZipUnpacker {

	/**
	 * The first path segment of every entry, e.g. "lib" for "lib/a.jar", in entry order.
	 */
	public Set<String> getTopLevelEntries(String zipFilePath) throws IOException {
		Set<String> entries = new LinkedHashSet<>();
		try (ZipFile zipFile = new ZipFile(zipFilePath)) {
			Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
			while (zipEntries.hasMoreElements()) {
				// Backslashes become slashes first, so an entry stored as "lib\a.jar" still yields
				// "lib". A name with no slash, such as "readme.txt", is kept whole.
				String name = zipEntries.nextElement().getName().replace('\\', '/');
				int slash = name.indexOf('/');
				entries.add(slash < 0 ? name : name.substring(0, slash));
			}
		}
		// An entry named "/x" has an empty first segment; removing "" after the loop keeps it out
		// of the result.
		entries.remove("");
		return entries;
	}

	/**
	 * Extracts every entry under targetDirectory, replacing files that exist.
	 */
	public void unzip(String zipFilePath, String targetDirectory) throws IOException {
		Path target = Paths.get(targetDirectory).toAbsolutePath().normalize();
		try (ZipFile zipFile = new ZipFile(zipFilePath)) {
			Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
			while (zipEntries.hasMoreElements()) {
				ZipEntry entry = zipEntries.nextElement();
				Path destination = target.resolve(entry.getName()).normalize();
				// Resolving and normalizing the name before the prefix check rejects names such as
				// "../x" that would land outside target. The IOException ends the extraction, and
				// entries written before it stay in place.
				if (!destination.startsWith(target)) {
					throw new IOException("Zip entry is outside the target directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					Files.createDirectories(destination);
				} else {
					// A file entry can come before its directory entry, or have none, so its
					// parent directories are created here as well.
					Files.createDirectories(destination.getParent());
					try (InputStream input = zipFile.getInputStream(entry)) {
						Files.copy(input, destination, StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		}
	}
}
