/*
 * Contract for applying an operation to an XML element with a value of any type.
 */
package com.zaldetra.ctmconvert.action;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.exception.InvalidArgumentException;

public interface Action {
	
	void act(XmlElement xmlElement, Object value);
	
	/**
	 * A null value also fails, since isInstance(null) returns false.
	 */
	default void validateArgument(Object value, Class<?> clazz) {
		if (!clazz.isInstance(value))
			throw new InvalidArgumentException(this, value);
	}
}
