package com.zaldetra.ctmconvert.common;

import java.io.InputStream;
import java.util.Scanner;

/**
 * 
 * Extracts the logical version from version info content: the value of the last line
 * starting with "version=".
 *
 */
public class VersionNameExtractor {

	public static String extractLatestVersion(final InputStream versionContent) {
		if (versionContent == null) {
			return "";
		}

		String latestVersion = "";
		String versionPrefix = "version=";

		Scanner scanner = new Scanner(versionContent);
		// Later matches overwrite earlier ones, so the last "version=" line wins.
		while (scanner.hasNextLine()) {
			String line = scanner.nextLine();
			if (line.startsWith(versionPrefix)) {
				// Removes the leading prefix, so "version=x.y" gives "x.y".
				latestVersion = line.replaceFirst(versionPrefix, "");
			}
		}

		// Closing the scanner also closes the stream the caller passed in.
		scanner.close();

		return latestVersion;

	}

}
