/*
 * Looks for the EM utility emdef on the PATH once, when constructed, and keeps the folder found,
 * or an empty string, for isEmExist and getEmPath.
 */
package com.zaldetra.ctmconvert.gui.flow;

import com.zaldetra.ctmconvert.common.GlobalFunctions;

import java.io.File;

/**
 * Finds a local installation of the target scheduler's EM client utilities: the folder on the
 * PATH that holds the emdef utility, which loads drafts and calendars into the EM.
 */
public class EmDetailsExtractor {
	public static final String EM_UTILITY = "emdef";

	private final String emPath;

	public EmDetailsExtractor() {
		emPath = findEmPath(System.getenv("PATH"));
	}

	/**
	 * The first PATH folder that holds an executable emdef (emdef.exe on Windows), or "" when none
	 * does.
	 */
	static String findEmPath(String path) {
		if (path == null) {
			return "";
		}
		String utility = GlobalFunctions.isWindows() ? EM_UTILITY + ".exe" : EM_UTILITY;
		// Folders are tried in PATH order and empty entries are skipped; with PATH
		// "/usr/bin::/opt/em/bin" and emdef executable only in the last, the result is
		// /opt/em/bin.
		for (String dir : path.split(File.pathSeparator)) {
			if (!dir.isEmpty() && new File(dir, utility).canExecute()) {
				return new File(dir).getAbsolutePath();
			}
		}
		return "";
	}

	public boolean isEmExist() {
		return !emPath.isEmpty();
	}

	public String getEmPath() {
		return emPath;
	}
}
