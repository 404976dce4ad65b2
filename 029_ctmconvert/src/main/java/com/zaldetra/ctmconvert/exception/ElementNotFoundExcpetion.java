/*
 * Unchecked error reporting that the given element has no element with the requested tag name,
 * naming both tags.
 */
package com.zaldetra.ctmconvert.exception;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public class ElementNotFoundExcpetion extends RuntimeException {

	private static final long serialVersionUID = 1L;
	
	public ElementNotFoundExcpetion(XmlElement element, String tagName) {
		super("element" + element.getTagName() + " does not contains element with tag name \"" + tagName +"\".\n");
	}

}
