package com.zaldetra.ctmconvert.common.exceptions;

/**
 * Exception for failed xml schema validation
 */
public class XMLValidatorException extends Exception {
    private static final long serialVersionUID = 1L;

    public XMLValidatorException(String message) {
        // Takes a message only; no cause is attached.
        super(message);
    }
}
