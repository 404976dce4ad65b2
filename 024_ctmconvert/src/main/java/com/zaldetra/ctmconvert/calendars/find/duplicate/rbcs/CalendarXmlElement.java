/*
 * Equality for rule-based calendar elements that ignores NAME and DATACENTER, so calendars that
 * differ only in name or data center count as identical. Two calendars that both lack any DAYS,
 * DAYSCAL, WEEKDAYS and WEEKSCAL value are always equal, whatever their other attributes hold.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class CalendarXmlElement extends XmlElement {

	public CalendarXmlElement(Element element) {
		super(element);
	}

	@Override
	public boolean equals(Object obj) {

		// Copies both attribute maps so that the removals below leave the elements' own attributes
		// unchanged.
		Map<String, String> myattributes = new HashMap<String,String>(getAttributes());
		Map<String, String> otherAttributes = new HashMap<String,String>(((CalendarXmlElement)obj).getAttributes());
		
		myattributes.remove("NAME");
		myattributes.remove("DATACENTER");
		
		otherAttributes.remove("NAME");
		otherAttributes.remove("DATACENTER");
		
		boolean myDaysEmptyOrNull = isMyDaysEmptyOrNull(myattributes);
		boolean otherDaysEmptyOrNull = isOtherDaysEmptyOrNull(otherAttributes); 
		
		// Example: two calendars with no day attributes but different CONFCAL values still return
		// true here.
		if (myDaysEmptyOrNull && otherDaysEmptyOrNull)
		{
			return true;
		}
		else
		{
			return myattributes.equals(otherAttributes);
		}
	}

	private boolean isOtherDaysEmptyOrNull(Map<String, String> attributes) {
		return isDaysEmptyOrNull(attributes);
	}
	
	private boolean isMyDaysEmptyOrNull(Map<String, String> attributes) {
		return isDaysEmptyOrNull(attributes);
	}
	
	private boolean isDaysEmptyOrNull(Map<String, String> attributes)
	{
		String days = attributes.get("DAYS");
		String dayscal = attributes.get("DAYSCAL");
		String wdays = attributes.get("WEEKDAYS");
		String wdayscal = attributes.get("WEEKSCAL");
		
		// An empty string counts the same as a missing attribute.
		return (days == null || days.isEmpty()) &&
			   (dayscal == null || dayscal.isEmpty()) &&
			   (wdays == null || wdays.isEmpty()) &&
			   (wdayscal == null || wdayscal.isEmpty());
	}
	
	/**
	 * A constant hash keeps hash-based collections consistent with an equals that ignores NAME.
	 * Every element lands in the same bucket, so lookups fall back to equals comparisons.
	 */
	@Override
	public int hashCode() {
		
		// return 1 to lead all methods using hashCode to use equals
		return 1;
	}
}
