/*
 * Wraps a calendar element whose equality ignores NAME, DATACENTER and the DESCRIPTION of its YEAR
 * elements, so calendars that differ only in those count as duplicates.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.w3c.dom.Element;

public class RegularCalendarXmlElement extends XmlElement {

	public static final String YEAR = "YEAR";

	public RegularCalendarXmlElement(Element element) {
		super(element);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// The classes must match exactly, so a subclass instance never equals this one.
		if (getClass() != obj.getClass()) {
			return false;
		}
		RegularCalendarXmlElement castedObj = (RegularCalendarXmlElement) obj;
		// Attributes are copied into new maps before keys are removed, so the elements' own
		// attributes are not changed.
		HashMap<String, String> myAttributes = new HashMap<>(this.getAttributes());
		HashMap<String, String> otherAttributes = new HashMap<>(castedObj.getAttributes());
		myAttributes.remove("NAME");
		myAttributes.remove("DATACENTER");
		otherAttributes.remove("NAME");
		otherAttributes.remove("DATACENTER");
		List<XmlElement> myYears = this.getAllDecnedElementByName(RegularCalendarXmlElement.YEAR);
		List<XmlElement> otherYears = castedObj.getAllDecnedElementByName(RegularCalendarXmlElement.YEAR);
		// YEAR lists are compared in order, so the same years listed in a different order are not
		// equal.
		return myAttributes.equals(otherAttributes) && getYearsWithoutDescription(myYears).equals(getYearsWithoutDescription(otherYears));
	}

	private List<HashMap<String, String>> getYearsWithoutDescription(List<XmlElement> myYears) {
		return myYears.stream()
				.map(XmlElement::getAttributes)
				.map(HashMap::new)
				.map((m)-> {
					m.remove("DESCRIPTION");
					return m;
				})
				.collect(Collectors.toList());
	}

	// Constant hash so that equality is decided by equals() alone
	@Override
	public int hashCode() {
		return 1;
	}
}
