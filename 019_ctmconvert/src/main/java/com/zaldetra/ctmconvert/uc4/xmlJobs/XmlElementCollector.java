/*
 * Gathers each XmlElement handed to the handler callback, in arrival order, for later reading as a
 * list.
 */
package com.zaldetra.ctmconvert.uc4.xmlJobs;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.scripts.ActionValueRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class XmlElementCollector implements XmlElementHandler {

	private List<XmlElement> elements;
	
	public XmlElementCollector(){
		this.elements = new ArrayList<XmlElement>();
	}
	
	
	@Override
	public void handleElement(XmlElement element) {
		this.elements.add(element);
	}

	// only keeps the elements; produces no records
	public Stream<ActionValueRecord> collect() {
		return null;
	}
    
	public List<XmlElement> getElements()
	{
		// A fresh list keeps callers' additions or removals from altering what was collected; the
		// elements themselves are shared.
		return new ArrayList<XmlElement>(elements);
	}
}
