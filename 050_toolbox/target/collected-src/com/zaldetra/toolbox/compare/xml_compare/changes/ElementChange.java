package com.zaldetra.toolbox.compare.xml_compare.changes;

import com.zaldetra.toolbox.compare.xml_compare.XmlElement;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Base for element changes. Name, path, id and parent ids describe the third constructor argument,
 * not the two parent elements.
 */
public abstract class ElementChange extends XmlChange 
{

	private XmlElement element;

	public ElementChange(XmlElement parentElement1, XmlElement parentElement2,	XmlElement addRemovedElement)
	{
		super(parentElement1, parentElement2);

		element = addRemovedElement;
	}

	@Override
	public Type getChaneType() 
	{
		return Type.ELEMENT;
	}

	@Override
	public String getName() 
	{
		return element.getTagName();
	}

	@Override
	public String getPath()
	{
		return element.getXPath();
	}

	@Override
	public List<String> getParentPathList() 
	{
		// A new list on each call, in the reverse of getElementsPath order.
		List<String> parentPath = element.getElementsPath().stream().sequential().map(elementParent -> elementParent.getID()).collect(Collectors.toList());
		Collections.reverse(parentPath);		
		return parentPath;	
	}

	@Override
	public String getIdentifier() 
	{

		return element.getID();
	}

}
