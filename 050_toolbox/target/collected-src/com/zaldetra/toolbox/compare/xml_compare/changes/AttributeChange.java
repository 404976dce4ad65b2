package com.zaldetra.toolbox.compare.xml_compare.changes;

import com.zaldetra.toolbox.compare.xml_compare.XmlElement;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Base for attribute changes. Path and parent ids always come from element1, the first file's
 * element, whatever the action.
 */
public abstract class AttributeChange extends XmlChange 
{

	private String attributeName;

	private String attributeValue;

	private XmlElement element;

	public AttributeChange(XmlElement element1, XmlElement element2, String attributeName, String attributeValue) 
	{
		super(element1, element2);

		this.attributeName = attributeName;
		this.attributeValue = attributeValue;
		this.element = element1;
	}

	@Override
	public String getPath() 
	{
		return element.getXPath();
	}

	public String getAttributeName() 
	{
		return attributeName;
	}

	public String getAttributeValue() 
	{
		return attributeValue;
	}

	@Override
	public Type getChaneType() 
	{
		return Type.ATTRIBUTE;
	}

	@Override
	public String getName() 
	{
		return attributeName;
	}

	/**
	 * @return ids of the element's path, reversed
	 */
	@Override
	public List<String> getParentPathList() 
	{
		// The list is built new on each call in getElementsPath order and then reversed, so
		// callers may change it freely.
		List<String> parentPath = element.getElementsPath().stream().sequential().map(elementParent -> elementParent.getID()).collect(Collectors.toList());
		Collections.reverse(parentPath);		
		return parentPath;	
	}

	@Override
	public String getIdentifier() 
	{

		// The attribute value serves as the identifier. AttributeValueChanged overrides this to
		// show both values.
		return getAttributeValue();
	}
}
