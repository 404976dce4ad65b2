/*
 * Predicate that accepts an XML element having a child with the configured tag name.
 */
package com.zaldetra.ctmconvert.filter;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public class ChildTagNameFilter implements Filter {
	
	private String tagName;
	
	public ChildTagNameFilter(String tagName) {
		this.tagName = tagName;
	}

	@Override
	public boolean test(XmlElement element) {
		return element.hasChild(tagName);
	}

}
