/*
 * Replaces a value that is empty after the wrapped operation has run with a fixed replacement, and
 * passes any other value through unchanged.
 */
package com.zaldetra.ctmconvert.jp1.operations;

public class EmptyValueReplacerDecorator extends ValueOperationDecorator {

	private String emptyValueReplacement;

	public EmptyValueReplacerDecorator(String emptyValueReplacement) {
		this(emptyValueReplacement, new NoOp());
	}

	public EmptyValueReplacerDecorator(String emptyValueReplacement, ValueOperation operation) {
		super(operation);
		this.emptyValueReplacement = emptyValueReplacement;
	}

	protected String applyImplementation(String inputValue) {
		String result = inputValue;
		// Only a zero-length string counts as empty: " " stays " ", "" becomes the replacement.
		// The input must be non-null, because isEmpty is called on it directly.
		if (inputValue.isEmpty()) {
			result = emptyValueReplacement;
		}
		return result;
	}

}
