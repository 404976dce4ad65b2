/*
 * Predicate that accepts an XML element when it has the configured attribute, whatever that
 * attribute's value.
 */
package com.zaldetra.ctmconvert.filter;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public class AttributeFilter implements Filter{
	
	private String attributeName;
	
	public AttributeFilter(String attributeName) {
		this.attributeName = attributeName;
	}

	@Override
	public boolean test(XmlElement element) {
		return element.hasAttribute(attributeName);
	}

}
