/*
 * String constants shared by the applications classes. They cover data file naming, XML tag and
 * attribute names, the hierarchy root and default folder names, and the name and expected value of
 * the standalone-grouping rule.
 */
package com.zaldetra.ctmconvert.applications;

/**
 * Applications globals
 */
public class ApplicationsGlobals {
	/**
	 * Filled with the vendor name and a number: vendor "X" and 3 give "XData-3.xml".
	 */
	public static final String	APPLICATIONS_DATA_IMPORT_FILE_NAME_FORMAT	= "%sData-%d.xml";
	/**
	 * Filled with the vendor name; getDataFilesList keeps files that start with the result and end
	 * in ".xml".
	 */
	public static final String	APPLICATIONS_DATA_IMPORT_FILE_NAME_PREFIX	= "%sData";
	public static final String	APPLICATIONS_DATA_IMPORT_TYPE_AUTOMATIC		= "AUTOMATIC";
	public static final String	APPLICATIONS_DATA_IMPORT_TYPE_MANUAL		= "MANUAL";
	/**
	 * Filled with the vendor name to label the root of the hierarchy tree.
	 */
	public static final String	APPLICATIONS_HIERARCHY_TREE_NAME_PREFIX		= "%s Hierarchy tree";
	/**
	 * Folder used for jobs with an empty FOLDER attribute, or for all jobs when the override flag
	 * is set.
	 */
	public static final String	APPLICATIONS_HIERARCHY_DEFAULT_FOLDER		= "DEFAULT_FOLDER";

	public static final String	CONFIGURATION								= "CONFIGURATION";

	// XML tags
	public static final String	XML_TAG_APPLICATION_JOBS					= "ApplicationJobs";
	public static final String	XML_TAG_JOBDATA								= "JobData";
	public static final String	XML_TAG_VARIABLES							= "Variables";
	public static final String	XML_TAG_FIELD								= "Field";
	public static final String	XML_TAG_CYCLIC								= "Cyclic";
	public static final String	XML_TAG_SCHEDULING							= "Scheduling";

	// XML attributes of 'Field'
	public static final String	XML_ATTRIBUTE_AUTOEDIT						= "AUTOEDIT";
	public static final String	XML_ATTRIBUTE_VALUE							= "VALUE";
	// XML attributes Attribute of JobData
	public static final String	XML_ATTRIBUTE_FOLDER						= "FOLDER";
	public static final String	XML_ATTRIBUTE_JOBNAME						= "JOBNAME";
	// Calendar XML tags and attributes
	public static final String	XML_TAG_CALENDAR							= "Calendar";
	public static final String	XML_TAG_YEAR								= "Year";
	public static final String	XML_TAG_MOUNTH								= "Month";
	/**
	 * Used both as the id field of top-level entities and as the name attribute of Calendar
	 * elements.
	 */
	public static final String	XML_ATTRIBUTE_NAME							= "NAME";
	public static final String	XML_ATTRIBUTE_NUMBER						= "Number";
	/**
	 * String of '0' and '1' characters, one per day of the month.
	 */
	public static final String	XML_ATTRIBUTE_DAYS							= "Days";
	// Rules
	public static final String	RULE_GROUP_APPLICATION_RULES				= "Application rules";
	public static final String	RULE_NAME_GROUP_STANDALONE_JOBS_IN_ONE_TABLE	= "GROUP_STANDALONE_JOBS_IN_ONE_TABLE";
	/**
	 * Value isStandAloneGrouped compares the grouping rule against.
	 */
	public static final String	RULE_VALUE_ALL								= "ONE";
}
