/*
 * Runs a value through JP1GlobalFunctions.replaceAllHashSign after the wrapped operation has
 * produced it.
 */
package com.zaldetra.ctmconvert.jp1.operations;

import com.zaldetra.ctmconvert.JP1GlobalFunctions;

/**
 * Decorator for handling '#' characters in a value.
 */
public class HashSignEscaperDecorator extends ValueOperationDecorator {

    /**
     * With no operation given, the superclass wraps a NoOp, so the raw input goes straight to the
     * hash-sign rewrite.
     */
    public HashSignEscaperDecorator() {
        super();
    }

    public HashSignEscaperDecorator(ValueOperation operation) {
        super(operation);
    }

    protected String applyImplementation(String inputValue) {
        return JP1GlobalFunctions.replaceAllHashSign(inputValue);
    }
}
