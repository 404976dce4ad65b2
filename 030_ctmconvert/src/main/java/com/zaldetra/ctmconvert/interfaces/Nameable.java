package com.zaldetra.ctmconvert.interfaces;

/**
 * For types whose name can be both set and read.
 */
public interface Nameable {
	/**
	 * Implementation of this interface must define a setter for name attribute
	 * @param name The name to set to the class object
	 */
	public void setName(String name);
	
	/**
	 * Included only in the implementation of the interface, returning the name 
	 * @return The name of the class object
	 */
	public String getName();

}
