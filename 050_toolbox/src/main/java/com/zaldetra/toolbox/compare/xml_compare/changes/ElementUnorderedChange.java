/*
 * Tags an element change with the UNORDERD action; name, path and identifier are read from the
 * passed element through ElementChange.
 */
package com.zaldetra.toolbox.compare.xml_compare.changes;

import com.zaldetra.toolbox.compare.xml_compare.XmlElement;

public class ElementUnorderedChange extends ElementChange 
{

	public ElementUnorderedChange(XmlElement parentElement1, XmlElement parentElement2, XmlElement unorderedElement)
	{
		super(parentElement1, parentElement2, unorderedElement);
	}

	@Override
	public Action getAction()
	{
		return Action.UNORDERD;
	}


}
