/*
 * Tags an element change as ADD; name, path and identifier all come from the added element through
 * ElementChange.
 */
package com.zaldetra.toolbox.compare.xml_compare.changes;

import com.zaldetra.toolbox.compare.xml_compare.XmlElement;

public class ElementAddChange extends ElementChange 
{

	public ElementAddChange(XmlElement parentElement1,
			XmlElement parentElement2, XmlElement addedElement)
	{
		super(parentElement1, parentElement2, addedElement);
	}

	@Override
	public Action getAction() 
	{
		return Action.ADD;
	}

}
