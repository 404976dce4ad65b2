package com.zaldetra.ctmconvert.common.exceptions;

public class ConvertorCancelClickException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * error message
	 */

	private String errMsg;

	/**
	 * Constructor to just with default message
	 */

	public ConvertorCancelClickException() {
		// getMessage() stays null here because super() gets no text; only getError() returns the
		// default.
		this.errMsg = "User abort";
	}

	/**
	 * Constructor to just with error message
	 */

	public ConvertorCancelClickException(String err) {
		super(err);
		this.errMsg = err;
	}

	/**
	 * Gets the error msg
	 *
	 * @return errMsg
	 */
	public String getError() {
		return errMsg;
	}

	/**
	 * Sets the error msg
	 *
	 * @param errorMessage
	 */
	public void setError(String errorMessage) {
		// Changes getError() only; getMessage() keeps the constructor text.
		this.errMsg = errorMessage;
	}
}
