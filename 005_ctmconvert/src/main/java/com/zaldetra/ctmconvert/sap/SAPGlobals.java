/*
 * Constants for the SAP conversion code: configuration keys, job-count setting labels with their
 * stored codes, names of fields read from extracted job data, auto-edit variable names, rule names
 * and warning message ids. The class holds no state and no behaviour.
 */
package com.zaldetra.ctmconvert.sap;

public class SAPGlobals {
	public static final String CONFIGURATION_SAP_JOB_NAME = "SAP_job_name";
	public static final String CONFIGURATION_TARGET_SERVER = "Target_server";
	public static final String CONFIGURATION_FILTER_JOBNAME = "Jobname";

	public static final String JOB_COUNT_SETTING_LAST_SCHEDULED_NAME = "Last Scheduled";
	public static final String JOB_COUNT_SETTING_FIRST_SCHEDULED_NAME = "First Scheduled";
	public static final String JOB_COUNT_SETTING_LAST_NAME = "Last";
	public static final String JOB_COUNT_SETTING_FIRST_NAME = "First";
	public static final String JOB_COUNT_SETTING_SPECIFIC_JOB_NAME = "Specific job";
	/**
	 * Display labels for the five job-count settings, in the same order as
	 * JOB_COUNT_SETTING_ARRAY; for example, index 4 is "Specific job" here and "Specific_Job"
	 * there.
	 */
	public static final String[] JOB_COUNT_SETTING_ARRAY_NAMES = new String[] { JOB_COUNT_SETTING_LAST_SCHEDULED_NAME, JOB_COUNT_SETTING_FIRST_SCHEDULED_NAME,
			JOB_COUNT_SETTING_LAST_NAME, JOB_COUNT_SETTING_FIRST_NAME, JOB_COUNT_SETTING_SPECIFIC_JOB_NAME };

	public static final String JOB_COUNT_SETTING_LAST_SCHEDULED = "LAST_SCHEDULED";
	public static final String JOB_COUNT_SETTING_FIRST_SCHEDULED = "FIRST_SCHEDULED";
	public static final String JOB_COUNT_SETTING_LAST = "LAST";
	public static final String JOB_COUNT_SETTING_FIRST = "FIRST";
	public static final String JOB_COUNT_SETTING_SPECIFIC_JOB = "Specific_Job";
	/**
	 * Stored codes for the same five settings, index for index with the labels above.
	 */
	public static final String[] JOB_COUNT_SETTING_ARRAY = new String[] { JOB_COUNT_SETTING_LAST_SCHEDULED, JOB_COUNT_SETTING_FIRST_SCHEDULED, JOB_COUNT_SETTING_LAST,
			JOB_COUNT_SETTING_FIRST, JOB_COUNT_SETTING_SPECIFIC_JOB };

	/**
	 * Values of a Field element's NAME attribute. SAPDefs compares JOBNAME, JOBCOUNT, EVENTID and
	 * EVENTPARM with exact, case-sensitive equals.
	 */
	public static final String JOBNAME_ATTRIBUTE_NAME = "JOBNAME";
	public static final String JOB_COUNT_ATTRIBUTE_NAME = "JOBCOUNT";
	public static final String EVENTID_ATTRIBUTE_NAME = "EVENTID";
	public static final String EXECSERVER_ATTRIBUTE_NAME = "EXECSERVER";
	public static final String EVENTPARM_ATTRIBUTE_NAME = "EVENTPARM";
	public static final String CALENDARID_ATTRIBUTE_NAME = "CALENDARID";
	/**
	 * Planned and last start date and time fields are kept as separate date and time names.
	 */
	public static final String PLANNED_START_DATE_ATTRIBUTE_NAME = "SDLSTRTDT";
	public static final String PLANNED_START_TIME_ATTRIBUTE_NAME = "SDLSTRTTM";
	public static final String LAST_START_DATE_ATTRIBUTE_NAME = "LASTSTRTDT";
	public static final String LAST_START_TIME_ATTRIBUTE_NAME = "LASTSTRTTM";

	/**
	 * PERIODIC flags a periodic job; the PRD fields give its period in minutes, hours, days, weeks
	 * or months.
	 */
	public static final String PERIODIC_ATTRIBUTE_NAME = "PERIODIC";
	public static final String PERIODIC_MINUTES_ATTRIBUTE_NAME = "PRDMINS";
	public static final String PERIODIC_HOURS_ATTRIBUTE_NAME = "PRDHOURS";
	public static final String PERIODIC_DAYS_ATTRIBUTE_NAME = "PRDDAYS";
	public static final String PERIODIC_WEEKS_ATTRIBUTE_NAME = "PRDWEEKS";
	public static final String PERIODIC_MONTHS_ATTRIBUTE_NAME = "PRDMONTHS";

	/**
	 * Values of a Field's AUTOEDIT attribute. SAPDefs matches RECIP_TYPE ignoring case.
	 */
	public static final String SAP_AUTO_TARGET_SERVER = "%%SAPR3-TARGET_SERVER";
	public static final String SAP_AUTO_STEP_PREFIX = "%%SAPR3-STEP-";
	public static final String SAP_AUTO_EVENT_ID = "%%SAPR3-EVENT_ID";
	public static final String SAP_AUTO_EVENT_PARAM = "%%SAPR3-EVENT_PARAM";
	public static final String SAP_AUTO_RECIPIENT_TYPE = "%%SAPR3-RECIP_TYPE";

	public static final String SAP_AUTO_SUBMIT_ASAP_ASAP = "X";
	public static final String SAP_AUTO_SUBMIT_ASAP_IMMED = "N";
	public static final String SAP_AUTO_SUBMIT_ASAP_EVENT = "E";

	// Periodic Settings
	public static final String SAP_AUTO_PERIODIC_ENABLED = "X";

	/**
	 * The only EVENTID value for which SAPDefs creates conditions; any other event id produces
	 * none.
	 */
	public static final String SAP_EVENT_ID_END_OF_JOB = "SAP_END_OF_JOB";
	/**
	 * Joins name and count with "#", e.g. "A" and "00000001" become "A#00000001"; used for map
	 * keys and both halves of condition names.
	 */
	public static final String SAP_CONDITION_JOB_NAME_FORMAT = "%s#%s";

	/**
	 * Names of conversion rules looked up under the SAP rules group.
	 */
	public static final String RULE_NAME_DEFAULT_ACCOUNT = "DEFAULT_ACCOUNT";
	public static final String RULE_NAME_DEFAULT_TARGET_SERVER = "DEFAULT_TARGET_SERVER";
	public static final String RULE_NAME_START_CONDITION = "START_CONDITION";
	public static final String RULE_NAME_INCLUDE_PERIODIC = "INCLUDE_PERIODIC";
	public static final String RULE_NAME_INCLUDE_PLANNED_START_DATETIME = "INCLUDE_PLANNED_START_DATETIME";
	public static final String RULE_NAME_JOB_MODE = "JOB_MODE";

	/**
	 * Values for the JOB_MODE rule.
	 */
	public static final String JOB_MODE_COPY = "RUN_COPY";
	public static final String JOB_MODE_CREATE = "CREATE";
	public static final String RULE_NAME_JOB_COUNT_SETTING = "JOB_COUNT_SETTING";

	// Rules Groups
	public static final String RULES_GROUP_SAP_RULES = "SAP rules";

	public static final String FIRST_DAY_OF_WEEK = "FIRST_DAY_OF_WEEK";

	/**
	 * Object-typed aliases that refer to the same strings as the configuration keys above.
	 */
	public static final Object RULE_COMPETITOR_VALUE_SAP_JOB_NAME = CONFIGURATION_SAP_JOB_NAME;
	public static final Object RULE_COMPETITOR_VALUE_TARGET_SERVER = CONFIGURATION_TARGET_SERVER;

	// Messages
	public static final String MSGID_WRN_CYCLIC_INTERVAL_EXCEEDS = "WRN13001";
	/**
	 * SAPDefs raises this for an empty EVENTPARM, passing the job key, EVENTPARM and EVENTID.
	 */
	public static final String MSGID_WRN_EVENTPARM_ISEMPTY = "WRN13002";
	/**
	 * SAPDefs raises this at most once per init, with "DEFAULT_FOLDER" as its argument.
	 */
	public static final String MSGID_WRN_RECIP_TYPE_NOT_EXTRACTED = "WRN13003";
	public static final String MSGID_WRN_PRDMINS_NOT_VALID_ON_WORKDAT_MODE = "WRN13004";
	public static final String MSGID_WRN_UNSUPPORTED_MONTH_PERIOD_ON_WORKDAT_MODE = "WRN13005";
	public static final String MSGID_WRN_NOT_VALID_PARAMETER = "WRN13006";
	public static final String MSGID_WRN_UNSUPPORTED_RESTRCTION = "WRN13007";

}
