/*
 * Functional interface returning the value of an attribute looked up by its name.
 */
package com.zaldetra.ctmconvert.interfaces;

@FunctionalInterface
public interface AttributeGetter {
	
	String getAttr(String attrName);

}
