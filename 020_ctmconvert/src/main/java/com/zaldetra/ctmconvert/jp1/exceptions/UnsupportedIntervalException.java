package com.zaldetra.ctmconvert.jp1.exceptions;

/**
 * The exception may be thrown in case the regularity cannot be represented by AJF.
 */
public class UnsupportedIntervalException extends Exception {

    /** Serial Version UID */
    private static final long serialVersionUID = -2436921819726160236L;

    /**
     * Checked, so callers through RuleRbcCreator must catch it or declare it.
     */
    public UnsupportedIntervalException() {
    }

    public UnsupportedIntervalException(String message) {
        super(message);
    }
}
