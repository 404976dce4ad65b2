/*
 * Predicate that accepts an XML element whose parent's tag name equals the configured name
 * exactly, case included.
 */
package com.zaldetra.ctmconvert.filter;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.exception.ParentElementNotFoundExcpetion;

public class ParentTagNameFilter implements Filter {

	private String tagName;
	
	public ParentTagNameFilter(String tagName) {
		this.tagName = tagName;
	}

	@Override
	public boolean test(XmlElement element) {
		XmlElement parent = element.getParent();
		
		// A root element throws instead of returning false, so callers must not test elements
		// without a parent.
		if (parent == null)
			throw new ParentElementNotFoundExcpetion(element);
		
		return parent.getTagName().equals(tagName);
	}
}
