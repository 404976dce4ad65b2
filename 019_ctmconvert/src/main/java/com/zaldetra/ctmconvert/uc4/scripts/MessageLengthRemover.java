/*
 * Strips a leading four-digit prefix, e.g. "0042Disk full" becomes "Disk full"; null, empty or
 * unprefixed text comes back unchanged.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

public class MessageLengthRemover {
	private final String messageLenPrefixRegex = "[0-9]{4}.*";

	public String remove(String message) {
		if ((message == null) || (message.isEmpty())) {
			return message;
		}
		String result = message;
		if (message.matches(messageLenPrefixRegex)) {
			result = message.substring(4);
		}

		return result;
	}
}
