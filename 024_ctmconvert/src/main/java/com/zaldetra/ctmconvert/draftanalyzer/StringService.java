/*
 * Splits entity path strings on the backslash delimiter into new mutable ArrayLists that callers
 * may change.
 */
package com.zaldetra.ctmconvert.draftanalyzer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class StringService {

	/**
	 * Get the string path as array
	 * 
	 * @param entityPath
	 * @return the path elements split on the backslash delimiter
	 */
	public static List<String> getPathNameAsArray(String entityPath) {

		// Without a backslash the whole string becomes one element, so "A" gives ["A"], while
		// "A\B" gives ["A", "B"].
		if (entityPath.contains("\\")) {
			return new ArrayList<String>(
					Arrays.asList(entityPath.split(getReversedSlashPattern())));
		} else {
			return new ArrayList<String>(Arrays.asList(entityPath));
		}

	}

	public static List<String> getPathNameAsArray(EntityNode entityNode) {
		return getPathNameAsArray(entityNode.getPathAsString());
	}

	private static String getReversedSlashPattern() {
		// The pattern is quoted because a lone backslash is an escape character in a regular
		// expression, and split would reject it.
		return Pattern.quote("\\");
	}

	/**
	 * Splits without first checking for the delimiter, which gives the same result, since split
	 * returns the whole string when the delimiter is absent.
	 */
	public static List<String> getPathAsList(String path) {
		List<String> pathAsList = new ArrayList<String>(
				Arrays.asList(path.split(getReversedSlashPattern())));

		return pathAsList;
	}

	public static List<String> getPathAsList(EntityNode entityNode) {
		List<String> pathAsList = new ArrayList<String>(
				Arrays.asList(entityNode.getPathAsString().split(getReversedSlashPattern())));

		return pathAsList;
	}

}
