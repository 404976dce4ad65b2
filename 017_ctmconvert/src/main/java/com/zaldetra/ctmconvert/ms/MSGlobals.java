/*
 * Constants shared by the MS converter classes: attribute and configuration keys, folder and file
 * names, length limits for messages and mail fields, rule names, and the IDs of the error, warning
 * and information messages.
 */
package com.zaldetra.ctmconvert.ms;

public class MSGlobals
{
	public static final String MS_ASSESSMENT_REPORT_DATA_ANYLASIS_TITLE = "MS task scheduler input data analysis:\n";

	/**
	 * A regular-expression character class that matches one backslash, for splitting on
	 * backslashes.
	 */
	public static final String SPLITTER = "[\\\\]";
	public static final String TASKNAME = "TaskName";
	public static final String FILEPATH = "FilePath";
	public static final String ISDIRECTORY = "IsDirectory";
	public static final String DIRECTORY = "Directory";

	public static final String MACHINE = "Machine"; 
	public static final String STARTPATH = "StartPath";
	/**
	 * Read once from the platform at class load, so built paths use the local separator.
	 */
	public static final String FILESEPARATOR = System.getProperty("file.separator");

	public static final String COND_PREFIX = "COND";

	public static final String SHOWMESSAGE = "msg *";
	public static final String SHOWMESSAGESEP = " *** ";
	/**
	 * DataImportMS reads a file of this name from the datasource folder.
	 */
	public static final String FORMAT_MAP_FILE = "dateMap.txt";

	public static final int iMaxShowMessageLength = 255;

	public static final String CONFIGURATION_USER_NAME = "User Name";
	public static final String CONFIGURATION_TASK_NAME = "Task Name";
	public static final String CONFIGURATION_MACHINE = "Machine";
	public static final String CONFIGURATION_LOCATION = "Location";

	public static final String CALENDAR_LAST = "Last";
	public static final String DATA_DIRECTORY = "Data";

	public static final String CALENDAR_SCHEDULE_BY_DAY = "ScheduleByDay";
	public static final String CALENDAR_SCHEDULE_BY_MONTH_DAY_OF_WEEK = "ScheduleByMonthDayOfWeek";
	
	/**
	 * These three limits are not final, so they can be changed at run time.
	 */
	public static int CTM_MAIL_TO_MAX_LENGTH = 255;
	public static int CTM_MAIL_SUBJECT_MAX_LENGTH = 99;
	public static int CTM_MAIL_BODY_MAX_LENGTH = 4000;

	public static final String NODEIDORIGINAL = "NodeIdOriginal";

	public static final String RULES_GROUP_NAME_MS_RULES = "MS rules";
	public static final String RULE_NAME_IGNORE_DISABLED_TASKS = "IGNORE_DISABLED_TASKS";
	public static final String RULE_NAME_IGNORE_DISABLED_TRIGGERS = "IGNORE_DISABLED_TRIGGERS";
	
	/**
	 * Callers strip the extension with length - iXMLPrefixLen - 1, where the extra 1 is the dot.
	 * The value is not final, and any change alters every derived machine name.
	 */
	public static int iXMLPrefixLen = 3; // Length of the xml extension
	
	/*============= Messages IDs =============*/
	// errors
	public static final String MSGID_ERR_XML_FILE_WAS_NOT_PARSED = "ERR10001";
	
	// warnings
	public static final String MSGID_WRN_MESSAGE_MAXIMUM_LENGTH = "WRN10001";
	public static final String MSGID_WRN_TRIGGER_MAXIMUM_DnWm = "WRN10002";
	public static final String MSGID_WRN_ACTION_SENDMAIL_MAXIMUM_VAL = "WRN10003";
	/**
	 * These warning IDs continue the WRN sequence even though the constant names lack the MSGID
	 * prefix.
	 */
	public static final String INVALID_NODEID_NAME = "WRN10004";
	public static final String TRUNCATED_NOEDID_NAME = "WRN10005";
	public static final String MSGID_WRN_WEEKLY_START_VALUE_IGNORED = "WRN10006";
	public static final String MSGID_INVALID_FIELD_LIMIT = "WRN10007";
	public static final String MSGID_WRN_TRIGGER_WEEKDAY_INVALID_LENGTH = "WRN10008";

	// information
	public static final String MSGID_INF_CLOSEST_TRIGGER_CONVERTED = "INF10001";
	public static final String MSGID_INF_TRIGGER_IS_DISABLED = "INF10002";
	public static final String MSGID_INF_TASK_IS_DISABLED = "INF10003";
	public static final String MSGID_INF_TASK_HAS_NO_ACTIONS_TRIGGERS = "INF10004";
	public static final String MSGID_INF_TIME_TRIGGERS_PASSED = "INF10005";
	public static final String MSGID_INF_TRIGGER_TYPE_IS_IGNORED = "INF10006";
	public static final String MSGID_INF_TRIGGER_WEEKDAY_INFERRED = "INF10007";
	public static final String MSGID_INF_TRIGGER_SCHED_BY_DAY_VALUE_IGNORED = "INF10008";
}
