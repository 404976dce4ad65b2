package com.zaldetra.toolbox.compare.xml_compare;

import java.util.ArrayList;
import java.util.List;

public interface IgnoreAttributeHandler {
	boolean isAttributeChangeNeedToBeIgnored(String tagName, XMLAttributeChange change);
	/**
	 * Returns a new list of the changes that are not ignored, in their original order. The input
	 * list is left unchanged.
	 */
	default List<XMLAttributeChange> filterChanges(String tagName, List<XMLAttributeChange> changes) {
		List<XMLAttributeChange> ret = new ArrayList<>();
		for(XMLAttributeChange attributeChange : changes){
			if(!isAttributeChangeNeedToBeIgnored(tagName, attributeChange)){
				ret.add(attributeChange);
			}
		}
		return ret;
	}
}
