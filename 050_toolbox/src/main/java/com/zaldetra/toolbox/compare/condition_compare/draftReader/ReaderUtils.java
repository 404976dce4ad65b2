/*
 * Extracts the attributes of a start-element event as a list of MyAttribute.
 */
package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import com.zaldetra.toolbox.compare.condition_compare.AttributeUtlis;
import com.zaldetra.toolbox.compare.condition_compare.entitites.MyAttribute;

import java.util.Iterator;
import java.util.List;

import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class ReaderUtils {

	/**
	 * asStartElement throws ClassCastException for any other kind of event, so callers pass only
	 * events they have already tested as start tags.
	 */
	public static List<MyAttribute> getEventAttributes(XMLEvent event) {
		StartElement startElement = event.asStartElement();

		Iterator<Attribute> attributes = startElement.getAttributes();

		List<MyAttribute> newAttributes = AttributeUtlis.convertAttributes(attributes);
		return newAttributes;

	}

}
