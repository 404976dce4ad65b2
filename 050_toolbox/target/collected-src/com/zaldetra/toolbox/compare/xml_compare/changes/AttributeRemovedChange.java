package com.zaldetra.toolbox.compare.xml_compare.changes;

import com.zaldetra.toolbox.compare.xml_compare.XmlElement;

/**
 * Reports an attribute as REMOVED. Path and parent ids come from element1.
 */
public class AttributeRemovedChange extends AttributeChange 
{

	public AttributeRemovedChange(XmlElement element1, XmlElement element2, String attributeName, String attributeValue)
	{
		super(element1, element2, attributeName, attributeValue);
	}

	@Override
	public Action getAction() 
	{
		return Action.REMOVED;
	}

}
