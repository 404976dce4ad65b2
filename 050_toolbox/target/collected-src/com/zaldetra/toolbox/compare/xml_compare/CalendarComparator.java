package com.zaldetra.toolbox.compare.xml_compare;

import java.util.LinkedHashMap;

public class CalendarComparator extends XmlCompare{
	private static final String NAME = "NAME";
	private static final String CALENDAR = "CALENDAR";
	private static final String YEAR = "YEAR";
	private static final String DATACENTER = "DATACENTER";
	private static final String RULE_BASED_CALENDAR = "RULE_BASED_CALENDAR";

	/**
	 * Every calendar element type is identified by its NAME attribute. DATACENTER differences are
	 * ignored.
	 */
	public CalendarComparator() {
        AttributeNameIgnoreHandler ignoreAttributes = new AttributeNameIgnoreHandler();
        ignoreAttributes.ignoreAttribute(DATACENTER);
        setIgnoreHandler(ignoreAttributes);
        LinkedHashMap<String, String> iIdentifiers = new LinkedHashMap<>();
        iIdentifiers.put(CALENDAR, NAME);
		iIdentifiers.put(YEAR, NAME);
		iIdentifiers.put(RULE_BASED_CALENDAR, NAME);
		putAllElementIdentifiers(iIdentifiers );
	}
}
