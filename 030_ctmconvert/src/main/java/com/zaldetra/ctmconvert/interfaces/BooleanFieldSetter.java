/*
 * Functional interface that receives one boolean value to store in a field.
 */
package com.zaldetra.ctmconvert.interfaces;

@FunctionalInterface
public interface BooleanFieldSetter {

	void setField(boolean fieldValue);
}
