package com.zaldetra.ctmconvert.common.exceptions;

/**
 * KeyNotFoundException to communicate that an expected key
 * wasnt found while looking up an attribute value.
 */
public class KeyNotFoundException extends Exception{
    /**
     * Holds the same text as getMessage(); the constructor always overwrites the empty default.
     */
    String message = "";
    private static final long serialVersionUID = 1L;

    public KeyNotFoundException(String message) {
        super(message);
        this.message = message;
    }
}
