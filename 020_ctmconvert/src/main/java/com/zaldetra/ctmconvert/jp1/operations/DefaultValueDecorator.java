/*
 * Wraps another value operation without changing its result and only adds a default value for
 * getDefaultValue to report; the one-argument constructor wraps a NoOp.
 */
package com.zaldetra.ctmconvert.jp1.operations;

import java.util.Optional;

public class DefaultValueDecorator extends ValueOperationDecorator {

	private String defaultValue;

	public DefaultValueDecorator(String defaultValue) {
		this(defaultValue, new NoOp());
	}

	public DefaultValueDecorator(String defaultValue, ValueOperation operation) {
		super(operation);
		this.defaultValue = defaultValue;
	}

	/**
	 * This override replaces the delegation in ValueOperationDecorator, so the wrapped operation's
	 * own default is never reported.
	 */
	@Override
	public Optional<String> getDefaultValue() {
		return Optional.ofNullable(defaultValue);
	}

	protected String applyImplementation(String inputValue) {
		return inputValue;
	}
}
