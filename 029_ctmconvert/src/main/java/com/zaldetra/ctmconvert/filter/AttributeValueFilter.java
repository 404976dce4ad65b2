/*
 * Predicate that accepts an XML element whose named attribute has the configured value.
 */
package com.zaldetra.ctmconvert.filter;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public class AttributeValueFilter implements Filter {

	private String attributeValue;
	private String attributeName;
	
	public AttributeValueFilter( String attributeName, String attributeValue) {
		this.attributeName = attributeName;
		this.attributeValue = attributeValue;
	}
	
	@Override
	public boolean test(XmlElement element) {
		// A null element yields false instead of an exception, unlike the other filters.
		return element != null && element.hasAttributeWithValue(attributeName, attributeValue);
	}

}
