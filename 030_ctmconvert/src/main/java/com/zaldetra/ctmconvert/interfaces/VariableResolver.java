/*
 * Functional interface mapping a variable to its resolved string value.
 */
package com.zaldetra.ctmconvert.interfaces;

@FunctionalInterface
public interface VariableResolver {

	String resolve(String variable);
}
