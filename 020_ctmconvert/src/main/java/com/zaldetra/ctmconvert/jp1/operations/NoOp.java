/*
 * Identity operation that returns its input unchanged; the decorators fall back to it when no
 * inner operation is given.
 */
package com.zaldetra.ctmconvert.jp1.operations;

public class NoOp implements ValueOperation {
	@Override
	public String apply(String inputValue) {
		return inputValue;
	}
}
