/*
 * Applies an IElementUpdater to each held element in list order and returns the same list instance
 * it was given at construction.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.List;

public class CtmDataUpdater {

	private List<XmlElement> elements;

	public CtmDataUpdater(List<XmlElement> elements)
	{
		this.elements = elements;
	}
	
	public List<XmlElement> update(IElementUpdater updater)
	{
		elements.stream()
				.forEach(element ->updater.updateElement(element) );
		
		return elements;
	}
}
