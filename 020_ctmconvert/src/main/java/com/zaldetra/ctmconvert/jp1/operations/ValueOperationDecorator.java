/*
 * Base of the decorator chain. apply first runs the wrapped operation and then this class's
 * applyImplementation on that result, so the innermost operation acts first. getDefaultValue is
 * passed down the chain unless a subclass overrides it.
 */
package com.zaldetra.ctmconvert.jp1.operations;

import java.util.Optional;

/**
 * Wrapper class for handling Jp1 attribute values.
 *
 */
public abstract class ValueOperationDecorator implements ValueOperation {

	protected ValueOperation operation;

	public ValueOperationDecorator() {
		this(new NoOp());
	}

	public ValueOperationDecorator(ValueOperation operation) {
		this.operation = operation;
	}

	public String apply(String inputValue) {
		// Example: new HashSignEscaperDecorator(new EmptyValueReplacerDecorator("x")) turns ""
		// into "x" first, then applies the hash-sign rewrite to "x".
		String modifiedValue = operation.apply(inputValue);
		return applyImplementation(modifiedValue);
	}

	protected abstract String applyImplementation(String inputValue);

	@Override
	public Optional<String> getDefaultValue() {
		return operation.getDefaultValue();
	}
}
