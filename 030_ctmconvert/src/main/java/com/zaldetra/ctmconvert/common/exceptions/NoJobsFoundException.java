package com.zaldetra.ctmconvert.common.exceptions;

/**
 * Thrown when no jobs were found.
 *
 */
public class NoJobsFoundException extends ConversionException
{


    /**
     * This is checked through ConversionException, so handlers for that type also catch this one.
     */
    public NoJobsFoundException(String message) {
        super(message);
    }

    private static final long serialVersionUID = 1L;
}
