/*
 * Functional interface assigning a string value to the attribute with the given name.
 */
package com.zaldetra.ctmconvert.interfaces;

@FunctionalInterface
public interface AttributeSetter {
	
	void setAttribute(String attributeName, String attributeValue);

}
