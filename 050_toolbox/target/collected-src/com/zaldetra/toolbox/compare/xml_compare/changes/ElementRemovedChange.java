package com.zaldetra.toolbox.compare.xml_compare.changes;

import com.zaldetra.toolbox.compare.xml_compare.XmlElement;

/**
 * Reports an element as REMOVED. Name, path and id come from the third argument.
 */
public class ElementRemovedChange extends ElementChange 
{

	public ElementRemovedChange(XmlElement parentElement1, XmlElement parentElement2, XmlElement removedElement)
	{
		super(parentElement1, parentElement2, removedElement);
	}

	@Override
	public Action getAction()
	{
		return Action.REMOVED;
	}


}
