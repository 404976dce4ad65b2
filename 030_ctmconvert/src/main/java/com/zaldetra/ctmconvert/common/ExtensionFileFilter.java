/*
 * Accepts every directory, so the chooser can still navigate. Accepts a file when its lower-cased
 * name ends with a dot and one of the extensions, also lower-cased.
 */
package com.zaldetra.ctmconvert.common;

import javax.swing.filechooser.FileFilter;
import java.io.File;

/**
 * File chooser filter that shows directories and the files with one of the given extensions
 * (without the dot, any case).
 */
public class ExtensionFileFilter extends FileFilter {

	private final String description;
	private final String[] extensions;

	public ExtensionFileFilter(String description, String... extensions) {
		this.description = description;
		this.extensions = extensions;
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String name = file.getName().toLowerCase();
		for (String extension : extensions) {
			// For example, extension XML accepts report.Xml; with no extensions, only directories
			// pass.
			if (name.endsWith("." + extension.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
