package com.zaldetra.ctmconvert;

public class JP1GlobalFunctions {

/**
 * @param value
 * @return Current String or String with substituted hashes
 */
public static String replaceAllHashSign(String value) {

	if (value == null || value.isEmpty())
		return value;

	// Order matters: ##" becomes #" here, but " if the two lines are swapped.
	value = value.replaceAll("#\"", "\"");
	value = value.replaceAll("##", "#");

	return value;
}

}
