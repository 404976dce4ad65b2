/*
 * Unchecked conversion error whose constructors pass straight to RuntimeException. The ones that
 * take a cause accept only RuntimeException subtypes through a generic bound, so a checked
 * exception can't be passed in.
 */
package com.zaldetra.ctmconvert.common.exceptions;

/**
 * Unchecked error raised during conversion.
 */

public class ConversionRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 2641037896889068214L;

    public ConversionRuntimeException() {
        super();
    }

    /**
     * enableSuppression and writableStackTrace go to the matching RuntimeException constructor,
     * which can turn off recording of suppressed exceptions and capture of the stack trace.
     */
    public <E extends RuntimeException> ConversionRuntimeException(String message, E cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public <E extends RuntimeException> ConversionRuntimeException(String message, E cause) {
        super(message, cause);
    }

    public ConversionRuntimeException(String message) {
        super(message);
    }

    public <E extends RuntimeException> ConversionRuntimeException(E cause) {
        super(cause);
    }

}
