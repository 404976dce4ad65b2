package com.zaldetra.toolbox.compare.xml_compare;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Compares draft XML files. Each element tag has an identifying attribute, and creation metadata
 * and DATACENTER differences are suppressed.
 */
public class DraftComparator extends XmlCompare{
    private static final String DATACENTER = "DATACENTER";
	private static final String CREATION_DATE = "CREATION_DATE";
	private static final String CREATION_TIME = "CREATION_TIME";
	private static final String CREATION_USER = "CREATION_USER";
	private static final String OUTCOND = "OUTCOND";
	private static final String INCOND = "INCOND";
	private static final String RULE_BASED_CALENDARS = "RULE_BASED_CALENDARS";
	private static final String AUTOEDIT2 = "AUTOEDIT2"; 
	private static final String SUB_TABLE = "SUB_TABLE";
	private static final String SUB_FOLDER = "SUB_FOLDER";
	private static final String FOLDER = "FOLDER";
	private static final String SMART_TABLE = "SMART_TABLE";
	private static final String AUTOEDIT = "AUTOEDIT";
	private static final String VARIABLE = "VARIABLE";
	private static final String NAME = "NAME";
	private static final String JOBNAME = "JOBNAME";
	public static final String TABLE_NAME = "TABLE_NAME";
	private static final String TABLE = "TABLE";
	private static final String JOB = "JOB";
	private static final String RULE_BASED_CALENDAR = "RULE_BASED_CALENDAR";
	private static final String SMART_FOLDER = "SMART_FOLDER";
	public static final String FOLDER_NAME = "FOLDER_NAME";

	public DraftComparator() {
        // Ignores only the four fixed attributes.
        this(Collections.emptyList());
	}

    public DraftComparator(List<String> attributesToIgnore) {
        AttributeNameIgnoreHandler ignoreAttributes = new AttributeNameIgnoreHandler();
        // Caller-supplied names are added before the fixed four. A name in both lists is simply
        // listed twice, which matching tolerates.
        attributesToIgnore.forEach(ignoreAttributes::ignoreAttribute);
        ignoreAttributes.ignoreAttribute(CREATION_TIME);
        ignoreAttributes.ignoreAttribute(CREATION_DATE);
        ignoreAttributes.ignoreAttribute(DATACENTER);
        ignoreAttributes.ignoreAttribute(CREATION_USER);
        setIgnoreHandler(ignoreAttributes);
        // Maps each element tag to the attribute whose value identifies it. For example, a JOB is
        // identified by its JOBNAME and a TABLE by its TABLE_NAME. The LinkedHashMap keeps
        // insertion order.
        Map<String, String> iIdentifiers = new LinkedHashMap<>();
        // Smart folders, sub-folders, smart tables and sub-tables are keyed by JOBNAME, not by a
        // folder or table name.
        iIdentifiers.put(SMART_FOLDER, JOBNAME);
        iIdentifiers.put(FOLDER, FOLDER_NAME);
        iIdentifiers.put(SUB_FOLDER, JOBNAME);
        iIdentifiers.put(VARIABLE, NAME);
        iIdentifiers.put(SMART_TABLE, JOBNAME);
        iIdentifiers.put(TABLE, TABLE_NAME);
        iIdentifiers.put(SUB_TABLE, JOBNAME);
        iIdentifiers.put(AUTOEDIT, NAME);
        iIdentifiers.put(AUTOEDIT2, NAME);
        iIdentifiers.put(JOB, JOBNAME);
        iIdentifiers.put(RULE_BASED_CALENDAR, NAME);
        iIdentifiers.put(RULE_BASED_CALENDARS, NAME);
        iIdentifiers.put(INCOND, NAME);
        iIdentifiers.put(OUTCOND, NAME);

		putAllElementIdentifiers(iIdentifiers);
	}
}
