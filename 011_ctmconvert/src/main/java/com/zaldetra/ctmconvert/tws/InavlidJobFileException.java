/*
 * Checked exception for an unreadable job file, prefixing every message with fixed text.
 */
package com.zaldetra.ctmconvert.tws;

public class InavlidJobFileException extends Exception {

	private static final long serialVersionUID = 1L;

	
	public InavlidJobFileException(String message) {

		super("Inavlid Format In the Job File : " +message);
	}

}
