/*
 * Unchecked error naming the tag of an element that has no parent; ParentTagNameFilter throws it.
 */
package com.zaldetra.ctmconvert.exception;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public class ParentElementNotFoundExcpetion extends RuntimeException {

	private static final long serialVersionUID = 1L;
	
	public ParentElementNotFoundExcpetion(XmlElement element) {
		super("Element " + element.getTagName() + " does not have parent element.\n" );
	}

}
