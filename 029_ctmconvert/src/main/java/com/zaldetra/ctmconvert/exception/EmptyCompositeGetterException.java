/*
 * Unchecked marker error with no message, cause or extra state.
 */
package com.zaldetra.ctmconvert.exception;

public class EmptyCompositeGetterException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
