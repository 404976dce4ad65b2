/*
 * Checked exception that carries only a message, for a Tidal field that is not found.
 */
package com.zaldetra.ctmconvert.tidal.exceptions;

public class TidalFieldNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public TidalFieldNotFoundException(String message) {
		super(message);
	}
}
