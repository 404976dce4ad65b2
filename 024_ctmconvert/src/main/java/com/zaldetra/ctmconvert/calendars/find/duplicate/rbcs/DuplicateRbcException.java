/*
 * Checked exception for this utility's failures. The parsers here raise it with a message after
 * logging the cause, and Main prints only its message. Each constructor forwards directly to
 * Exception.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

public class DuplicateRbcException extends Exception {

	private static final long serialVersionUID = 1L;

	public DuplicateRbcException() {
	}

	public DuplicateRbcException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public DuplicateRbcException(String message, Throwable cause) {
		super(message, cause);
	}

	public DuplicateRbcException(String message) {
		super(message);
	}

	public DuplicateRbcException(Throwable cause) {
		super(cause);
	}

}
