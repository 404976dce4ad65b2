package com.zaldetra.toolbox.compare.xml_compare.changes;

import com.zaldetra.toolbox.compare.xml_compare.XmlElement;

import java.util.List;

/**
 * represents a single change between two xml files
 *
 */
public abstract class XmlChange
{
	public enum Type
	{
		ELEMENT,
		ATTRIBUTE
	}
	
	/**
	 * Constant names are printed as they stand by toString and by the action statistics, so
	 * renaming one changes the tool's output.
	 */
	public enum Action
	{
		ADD,
		REMOVED,
		CHANGED,
		UNORDERD
	}

	
	private XmlElement element1;

	/**
	 * Creates new change
	 * 
	 * @param element1 related element of the first xml file
	 * @param element2 related element of the second xml file
	 */
	public XmlChange(XmlElement element1, XmlElement element2)
	{
		this.element1 = element1;
	}

	/**
	 * Returns XmlChange.TYPE:  ELEMENT/ATTRIBUTE
	 * @return type of the change ELEMENT/ATTRIBUTE
	 */
	public abstract Type getChaneType();

	/**
	 * Returns XmlChange.Action 
	 * @return action of the change
	 */
	public abstract Action getAction();

	/**
	 * Returns changed element/attribute name.
	 * @return name of the changed item
	 */
	public abstract String getName();
	
	/**
	 * @return path of the changed item
	 */
	public String getPath()
	{
		return element1.getXPath();
	}


	/**
	 * Ids of the changed item's ancestors. Both subclasses return them in the reverse of
	 * getElementsPath order.
	 */
	public abstract List<String> getParentPathList();
	
	/**
	 * @return identifier of this change
	 */
	public abstract String getIdentifier();

	@Override
	public String toString()
	{
		// A null returned by any of the abstract getters prints as "null" here rather than
		// failing.
		StringBuilder result = new StringBuilder();

		result.append("XmlChange [")
		.append("TYPE: ()=")
		.append(getChaneType())
		.append(", ")
		.append("Action()=")
		.append(getAction())
		.append(", ")
		.append("Name()=")
		.append(getName())
		.append(", ")
		.append("Path()=")
		.append(getPath())
		.append(", ")
		.append("getIdentifier()=")
		.append(getIdentifier())
		.append("]");

		return result.toString();
	}
}
