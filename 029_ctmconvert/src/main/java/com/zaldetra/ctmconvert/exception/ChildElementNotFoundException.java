/*
 * Unchecked error for a lookup by tag name that found no child element under the named parent tag.
 */
package com.zaldetra.ctmconvert.exception;

public class ChildElementNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ChildElementNotFoundException(String childTagName, String parentTagName) {
		super("Failed to find xml element with tag name: " + childTagName + " under xml element with tag name: "
				+ parentTagName);
	}
}
