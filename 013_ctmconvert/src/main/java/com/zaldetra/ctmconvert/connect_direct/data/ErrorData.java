/*
 * Contract for error records: the kind of error, a readable message and a data type string, with
 * PARSE_ERROR as the only kind.
 */
package com.zaldetra.ctmconvert.connect_direct.data;

public interface ErrorData {
	ErrorType getErrorType();
	String getErrorMessage();
	String getDataType();
	
	public enum ErrorType {
		PARSE_ERROR
	}
}
