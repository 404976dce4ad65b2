package com.zaldetra.toolbox.compare.xml_compare.changes;

import com.zaldetra.toolbox.compare.xml_compare.XmlElement;

/**
 * An attribute whose value differs between the two elements. The base class receives the first
 * value, so getAttributeValue returns attributeValue1.
 */
public class AttributeValueChanged extends AttributeChange
{

	private String attributeValue1;
	private String attributeValue2;
	private String attributeName;

	public AttributeValueChanged(XmlElement element1, XmlElement element2,
			String attributeName, String attributeValue1,
			String attributeValue2)
	{
		super(element1, element2, attributeName, attributeValue1);

		this.attributeName = attributeName;
		this.attributeValue1 = attributeValue1;
		this.attributeValue2 = attributeValue2;	
	}

	@Override
	public Action getAction() 
	{
		return Action.CHANGED;
	}

	@Override
	public String getName() 
	{
		return attributeName;
	}

	@Override
	public String getIdentifier() 
	{
		// For example, values "1" and "2" give the identifier "1 = 2".
		return attributeValue1 +" = "+ attributeValue2;
	}
}
