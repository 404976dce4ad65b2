/*
 * Collects the string constants the rules code uses for its configuration: file names, XML element
 * and attribute names, setting keys, option values and date-time patterns. Each is a public static
 * final String built only from literals, so the compiler inlines it into every class that reads
 * it; a changed value reaches another class only when that class is recompiled. Several constants
 * share one value, so two constants can be equal while standing for different things, and editing
 * one leaves its twin unchanged. Renaming a constant changes no string; changing its value does.
 */
package com.zaldetra.ctmconvert.rules;

/**
 * Holds no state and no methods; the implicit public constructor allows instances, but every
 * member is static.
 */
public class ConfigurationGlobals {
	public static final String CONFIGURATION_FILE_NAME = "configuration";
	public static final String CONFIGURATION_FILE_SUFFIX = ".xml";
	public static final String CONFIGURATION_FILE1_TEMP = "_TEMP1";
	public static final String CONFIGURATION_FILE2_TEMP = "_TEMP2";
	/**
	 * Worked values: "configuration" + ".xml" gives "configuration.xml", and the two temp names
	 * below give "configuration_TEMP1.xml" and "configuration_TEMP2.xml", so the temp marker
	 * always sits before the suffix and all three keep the same extension.
	 */
	public static final String CONFIGURATION_FULL_FILE_NAME = CONFIGURATION_FILE_NAME + CONFIGURATION_FILE_SUFFIX;
	public static final String CONFIGURATION_FULL_TEMP1_FILE_NAME = CONFIGURATION_FILE_NAME + CONFIGURATION_FILE1_TEMP + CONFIGURATION_FILE_SUFFIX;
	public static final String CONFIGURATION_FULL_TEMP2_FILE_NAME = CONFIGURATION_FILE_NAME + CONFIGURATION_FILE2_TEMP + CONFIGURATION_FILE_SUFFIX;
	
	/**
	 * Unlike the XML names above, this is a single literal with its own ".cfg" suffix and is not
	 * built from CONFIGURATION_FILE_NAME, so changing the base name leaves it as it is.
	 */
	public static final String CONFIGURATION_PROPERTIES_FILE = "properties.cfg";

	/**
	 * CONFIGURATION_NAME holds the same "NAME" as NAME and NAME_ATTRIBUTE, and CREATION_DATE,
	 * DESCRIPTION and MODIFIED_DATE equal the matching *_ATTRIBUTE constants further down.
	 */
	public static final String CONFIGURATION_NAME = "NAME";
	public static final String VENDOR = "VENDOR";
	public static final String CREATION_DATE = "CREATION_DATE";
	public static final String DESCRIPTION = "DESCRIPTION";
	public static final String MODIFIED_DATE = "MODIFIED_DATE";
	public static final String WRITABLE = "WRITABLE";
	
	public static final String CONFIGURATION = "CONFIGURATION";
	public static final String INFO_ELEMENT = "INFO";
	public static final String SETTINGS_ELEMENT = "SETTINGS";
	public static final String TASKTYPE_ELEMENT ="TASKTYPE";
	
	/**
	 * XML element names are case-sensitive, so the mixed-case values in this group must match the
	 * file letter for letter; some values also differ from their constant names, so a search of a
	 * configuration file has to use the value.
	 */
	public static final String AUTOSYS_ELEMENT = "CA_AUTOSYS";
	public static final String TNG_ELEMENT = "CA_WLM";
	public static final String TWS_ELEMENT = "TWS";
	public static final String DOLLAR_UNIVERSE_ELEMENT = "DOLLAR_UNIVERSE";
	public static final String UC4_ELEMENT = "UC4";
	public static final String CRON_ELEMENT = "CRON";
	public static final String MS_ELEMENT = "MS";
	public static final String APPWORX_ELEMENT = "AppWorx";
	public static final String OOZIE_ELEMENT = "Hadoop_Oozie";
	public static final String SAP_ELEMENT = "SAP";
	public static final String APPLICATIONS_ELEMENT = "Applications";
	public static final String NODE_DEFAULT_PLATFORM = "NODE_DEFAULT_PLATFORM";
	public static final String JOBTRAC_ELEMENT = "JOBTRAC";
	/**
	 * FILTER_ELEMENT holds "FILTER_CONDITIONS", while FILTER_CONDITIONS_ELEMENT further down holds
	 * only "CONDITIONS"; despite the similar names they are different strings.
	 */
	public static final String FILTER_ELEMENT = "FILTER_CONDITIONS";
	public static final String FIELDS_ELEMENT = "FIELDS";
	public static final String CTMSETTINGS_ELEMENT = "CTM_SETTINGS";
	public static final String SAPSETTINGS_ELEMENT = "SAP_SETTINGS";
	public static final String PSFTSETTINGS_ELEMENT = "PSFT_SETTINGS";
	public static final String OS400SETTINGS_ELEMENT = "OS400_SETTINGS";
	public static final String PARM_CONFIGURATION = "PARM_CONFIGURATION";
	public static final String CTMFIELD_ELEMENT = "CTM_FIELD";
	
	public static final String CTM_STRING_REPLACEMENTS_ELEMENT = "STRING_REPLACEMENTS";
	public static final String CTM_STRING_REPLACEMENT_ELEMENT = "STRING_REPLACEMENT";
	
	public static final String SAP_FIELDS = "SAP_FIELDS";
	public static final String SAP_FIELD = "SAP_FIELD";
	public static final String SAP_FILTERS = "SAP_FILTERS";
	public static final String SAP_FILTER = "SAP_FILTER";
	

	public static final String PSFT_PARAMETERS = "PSFT_PARAMETERS";
	public static final String PSFT_PARAMETER = "PSFT_PARAMETER";
	
	public static final String PSFT_CONFIGURATION_ELEMENT = "PSFT_CONFIGURATION";
	/**
	 * The PSFT_ and SAP_ constants for AUTOEDITS, AUTOEDIT, SUBSTRINGS and SUBSTRING hold
	 * identical strings, so the same element name is used in both sections.
	 */
	public static final String PSFT_AUTOEDITS_ELEMENT = "AUTOEDITS";
	public static final String PSFT_AUTOEDIT_ELEMENT = "AUTOEDIT";
	public static final String PSFT_SUBSTRINGS_ELEMENT = "SUBSTRINGS";
	public static final String PSFT_SUBSTRING_ELEMENT = "SUBSTRING";
	
	public static final String OS400_PARAMETERS = "OS400_PARAMETERS";
	public static final String OS400_PARAMETER = "OS400_PARAMETER";

	public static final String SOURCES = "SOURCES";
	public static final String SOURCE = "SOURCE";
	
	public static final String SAP_CONFIGURATION_ELEMENT = "SAP_CONFIGURATION";
	public static final String SAP_AUTOEDITS_ELEMENT = "AUTOEDITS";
	public static final String SAP_AUTOEDIT_ELEMENT = "AUTOEDIT";	
	public static final String CONDITION_CONVENTION_ELEMENT = "CONDITION_CONVENTION";
	
	public static final String MAINFRAME_SETTINGS = "MAINFRAME_SETTINGS";
	public static final String STATIC_FORMATS_ELEMENT = "STATIC_FORMATS";
	public static final String MAINFRAME_FIELDS = "MAINFRAME_FIELDS";
	public static final String FORMAT = "FORMAT";
	public static final String MAINFRAME_FIELD = "MAINFRAME_FIELD";
	public static final String FIELD_NAME = "FIELD_NAME";
	public static final String FIELD_VALUE = "FIELD_VALUE";
	
	public static final String PARAMS_ELEMENT = "PARAMS";
	public static final String PARAM_ELEMENT = "PARAM";
	
	public static final String STATION_TO_OWNER_ELEMENT = "STATION_TO_OWNER";
	public static final String STATION = "STATION";
	
	public static final String SAP_SUBSTRINGS_ELEMENT = "SUBSTRINGS";
	public static final String SAP_SUBSTRING_ELEMENT = "SUBSTRING";
	
	/**
	 * Inner names, distinct from FILTER_ELEMENT and from the FILTERS and FILTER pair below.
	 */
	public static final String FILTER_CONDITIONS_ELEMENT = "CONDITIONS";
	public static final String FILTER_CONDITION_ELEMENT = "CONDITION";
	
	public static final String FILTERS_TASKTYPE_ELEMENT = "FILTERS";
	public static final String FILTER_TASKTYPE_ELEMENT = "FILTER";
	
	public static final String COMMAND = "COMMAND";
	public static final String JOB = "JOB";
	public static final String GROUP_STANDALONE_JOBS_IN_ONE_TABLE = "GROUP_STANDALONE_JOBS_IN_ONE_TABLE";
	
	
	public static final String MANDATORY_ATTRIBUTE = "MANDATORY";
	public static final String DISABLE_COMMON_RULE_FIELDS_ELEMENT = "DISABLE_COMMON_RULE_FIELDS";
	public static final String RULE_FIELD_ELEMENT = "RULE_FIELD";
	
	public static final String CONVERT_ALL_TO_COMMAND = "CONVERT_ALL_TO_COMMAND";
	public static final String CONVERT_SPECIFIC_TO_SCRIPTED_JOB = "CONVERT_SPECIFIC_TO_SCRIPTED_JOB";
	
	/**
	 * Several attribute names equal a plain key elsewhere in the class: TYPE, VALUE, AVAILABLE,
	 * FILTER_BY and DEFAULT_VALUE, and COMPETITOR also equals STATIC_COMPETITOR, so either
	 * constant of a pair yields the same string.
	 */
	public static final String COMPETITOR_ATTRIBUTE = "COMPETITOR";
	public static final String CREATIONDATE_ATTRIBUTE = "CREATION_DATE";
	public static final String DESCRIPTION_ATTRIBUTE = "DESCRIPTION";
	public static final String MODIFIEDDATE_ATTRIBUTE = "MODIFIED_DATE";
	public static final String NAME_ATTRIBUTE = "NAME";
	public static final String TYPE_ATTRIBUTE = "TYPE";
	public static final String FILTER_COND_ATTRIBUTE = "FILTER_CONDITION";
	public static final String CONVERT_TO_DUMMY_ATTRIBUTE = "CONVERT_TO_DUMMY";
	public static final String CONVERT_TYPE_ATTRIBUTE = "CONVERT_TYPE";
	public static final String VALUE_ATTRIBUTE = "VALUE";
	public static final String CURRENT_VALUE_ATTRIBUTE = "CURRENT_VALUE";
	public static final String DEFAULT_VALUE_ATTRIBUTE = "DEFAULT_VALUE";
	public static final String BASE_VALUE_ATTRIBUTE = "BASE_VALUE";
	public static final String AVAILABLE_ATTRIBUTE = "AVAILABLE";
	public static final String FROM_ATTRIBUTE = "FROM";
	public static final String TO_ATTRIBUTE = "TO";
	public static final String FIELD_ATTRIBUTE = "FIELD";
	public static final String LOCAL_TIMEZONE_ATTRIBUTE = "LOCAL_TIMEZONE";
	public static final String ON_DEMAND_UDLY_ATTRIBUTE = "ON_DEMAND_UDLY";
	public static final String SOURCE_COMMAND_ATTRIBUTE = "SOURCE_COMMAND";
	public static final String SYSOUT_MODE_ATTRIBUTE = "SYSOUT_MODE";
	public static final String UNBOX_TYPE_ATTRIBUTE = "UNBOX_TYPE";
	public static final String FILE_WATCHER_TYPE_ATTRIBUTE = "FILE_WATCHER_TYPE";
	public static final String FILTER_BY_ATTRIBUTE = "FILTER_BY";
	public static final String SAP_AVAILABLE_ATTRIBUTE = "SAP_AVAILABLE";
	public static final String LONG_ATTRIBUTE = "LONG";
	public static final String AUTOEDITNAME_ATTRIBUTE="AUTOEDITNAME";
	
	/**
	 * terminology pattern: &(#\S+#)?(\S+)&(\S*)
	 * groups:
	 * 1. terminology header - including first and last signs
	 * 2. terminology key - without the first sign
	 * 3. terminology value
	 * */
	public static final String TERMINOLOGY_PATTERN = "&(#\\S+#)?(\\S+)&(\\S*)";
	
	/**
	 * DATE_FORMAT is a setting key, not a pattern; the date-time patterns themselves are the last
	 * three constants in the class.
	 */
	public static final String DATE_FORMAT = "DATE_FORMAT";
	public static final String ENCODING = "ENCODING";
	/**
	 * The value "APPLICATION_SEP" is shorter than the constant name, and FIRST_DAY_OF_WEEK's value
	 * has no underscores; only the value ever appears in a string.
	 */
	public static final String APPLICATION_SEPERATOR = "APPLICATION_SEP";
	public static final String FIRST_DAY_OF_WEEK = "FIRSTDAYOFWEEK";
	public static final String MAXWAIT = "MAXWAIT";
	public static final String RESOURCE_MODE = "RESOURCE_MODE";
	public static final String TABLE_TYPE = "TABLE_TYPE";
	
	public static final String PRIOR = "PRIOR";
	/**
	 * Values with spaces, such as "Dummy job", "Named Argument", "ONE FOR ALL" and "Control
	 * Resource", cannot be XML element or attribute names, because XML names may not contain
	 * spaces; they can only be attribute or text content.
	 */
	public static final String PRIOR_HANDLING_PREV = "Prev";
	public static final String PRIOR_HANDLING_DUMMY_JOB = "Dummy job";
	
	public static final String DELIMITER = "DELIMITER";
	public static final String PREFIX = "PREFIX";
	public static final String SUFFIX = "SUFFIX";
	public static final String SELECTED_FORMAT = "SELECTED_FORMAT";
	public static final String ALLDAYS = "ALLDAYS";
	public static final String HOLIDAY = "HOLIDAY";
	public static final String NUM_OF_YEARS = "NUMBER_OF_YEARS";
	public static final String NAME = "NAME";
	public static final String OWNER = "OWNER";
	public static final String INTERVAL = "INTERVAL";
	public static final String STOP_TIME = "STOP_TIME";
	public static final String VALUE = "VALUE";
	public static final String KEY = "KEY";
	public static final String AVAILABLE = "AVAILABLE";
	public static final String FILTER_BY = "FILTER_BY";
	public static final String DEFAULT_VALUE = "DEFAULT_VALUE";
	public static final String PREFIX_VALUE = "PREFIX_VALUE";
	public static final String NAMED_ARGUMENT = "Named Argument";
	public static final String NUMBERED_ARGUMENT = "Numbered Argument";
	public static final String UTF = "UTF";
	public static final String LATIN1 = "LATIN-1";
	public static final String CONVERT_TO_DS="CONVERT_TO_DS";
		
	/***********************************************************
	 * 		Mainframe Specific Section Start
	 ***********************************************************/

	public static final String ALTERNATE_LIBRARIES = "ALTERNATE_LIBRARIES";
	
	public static final String SCHEDTAB = "SCHEDTAB";
	public static final String OVERLIB = "OVERLIB";
	public static final String INCLIB = "INCLIB";
	public static final String JCLLIB = "JCLLIB";
	public static final String CTODSN = "CTODSN";
	public static final String CMEM = "CMEM";
	public static final String RUNJCLLIBRARY = "RUNJCLLIBRARY";
	public static final String USER = "USER";
	
	public static final String JOBCARD = "JOBCARD";

	public static final String UNIT = "UNIT";
	public static final String VOLSER = "VOLSER";
	public static final String SMSDATACLASS = "SMSDATACLASS";
	public static final String SMSSTORAGECLASS="SMSSTORAGECLASS";
	public static final String SMSMANAGEMENTCLASS = "SMSMANAGEMENTCLASS";
	public static final String PRIMARYALLOCATION = "PRIMARYALLOCATION";
	public static final String SECONDARYALLOCATION = "SECONDARYALLOCATION";
	
	public static final String CLEANUPCONDITIONS = "CLEANUPCONDITIONS";
	public static final String COND_NAMING = "CONDITION_NAME";
	public static final String COND_NAMING_VALUE_JOBA_JOBB = "JOBA_JOBB";
	public static final String COND_NAMING_VALUE_JOBA_OK = "JOBA_OK";
	public static final String RULE_GROUP_MAINFRAME = "Mainframe";

	public static final String PREFIXFORMAYBECONDITION = "PREFIXFORMAYBECONDITION";
	public static final String PREFIXFORGLOBALMF2DS = "PREFIXFORGLOBALMF2DS";
	public static final String PREFIXFORGLOBALDS2MF = "PREFIXFORGLOBALDS2MF";
	public static final String PREFIXFORGLOBALMFandDS = "PREFIXFORGLOBALMFandDS";
	
	public static final String CONTROLRINSTALLED = "CONTROLRINSTALLED";
	public static final String AUTORESTARTFROMFAILINGSTEP = "AUTORESTARTFROMFAILINGSTEP";
	public static final String MAXCC = "MAXCC";
	public static final String SYSOUTFROMCLASS = "SYSOUTFROMCLASS";
	public static final String SYSOUTTOCLASS = "SYSOUTTOCLASS";
	public static final String SYSOUTOPTION = "SYSOUTOPTION";

	/**
	 * Dotted data set strings, kept apart from the keys above; USER_FIELD_VALUE is the only one
	 * that equals its key, USER.
	 */
	public static final String CMEM_FIELD_VALUE = "CTM.V700.CMEM";
	public static final String SCHED_FIELD_VALUE = "CTM.V700.SCHEDULE";
	public static final String OVERLIB_FIELD_VALUE = "CTM.V700.OVERLIB";
	public static final String CTRL_O_JCLLIB_FIELD_VALUE = "CTM.V700.CTO.JCL";
	public static final String CTODSN_FIELD_VALUE = "CTM.V700.CTODSN";
	public static final String INCLIB_FIELD_VALUE = "CTM.V700.INCLIB";
	public static final String JCLLIB_FIELD_VALUE = "CTM.V700.JCLLIB";
	public static final String USER_FIELD_VALUE = "USER";
	
	
	
	/***********************************************************
	 * 		Mainframe Specific Constants End
	 ***********************************************************/

	/***********************************************************
	 * 		PeopleSoft Specific Section Start
	 ***********************************************************/
	public static final String PSFT_AVAILABLE_ATTRIBUTE="PSFT_AVAILABLE";
	public static final String PSFT_EDIT = "PSFT_EDIT";
	public static final String SAP_EDIT = "SAP_EDIT";
	public static final String PROCESSNAME = "PROCESSNAME";
	public static final String TYPE = "TYPE";
	public static final String RUNCONTROL = "RUNCONTROL";
	public static final String RUNLOCATION = "RUNLOCATION";
	public static final String WORKDAYSCALENDAR = "WORKDAYSCALENDAR";
	public static final String FREEDAYSCALENDAR = "FREEDAYSCALENDAR";
	public static final String ALLDAYSCALENDAR="ALLDAYSCALENDAR";
	
	/***********************************************************
	 * 		PeopleSoft Specific Section End
	 ***********************************************************/
	
	/***********************************************************
	 * 		SAP Specific Section Start
	 ***********************************************************/
	public static final String SAPJOBCOUNT = "SAPJOBCOUNT";
	public static final String SAPJOBUSER = "SAPJOBUSER";
	public static final String SAPJOBCLASS = "SAPJOBCLASS";
	public static final String SAPJOBNAME = "SAPJOBNAME";
	
	
	public static final String SCHEDULINGCONVERSION = "SCHEDULINGCONVERSION";
	public static final String OPENS_TO_FILE_WATCHER = "OPENS_TO_FILE_WATCHER";
	
	public static final String PREVIOUS_TO_ODATE_PREV ="PREVIOUS_TO_ODATE_PREV";
	
	/***********************************************************
	 * 		SAP Specific Section End
	 ***********************************************************/
	

	/***********************************************************
	 * 		OS/400 Specific Section Start
	 ***********************************************************/
	
	public static final String OS400_AVAILABLE_ATTRIBUTE = "OS400_AVAILABLE";
	public static final String OS400_EDIT = "OS400_EDIT";
	public static final String OS400_CALL2PGM = "OS400_CALL2PGM";
	
	public static final String COPY_SYSOUT_TO_SPOOL = "COPY_SYSOUT_TO_SPOOL";
	
	/***********************************************************
	 * 		OS/400 Specific Section End
	 ***********************************************************/
	
	public static final String SAP_ACCOUNT_NAME_FORMAT = "SAP_ACCOUNT_NAME";

	public static final String CONVERT_EQUAL_PRIORITIES = "CONVERT_EQUAL_PRIORITIES";
	public static final String TIMEZONE = "TIMEZONE";

	public static final String FORCE_UNIQUENESS = "FORCE_UNIQUENESS";
	public static final String TRUNCATE_HEAD = "TRUNCATE_HEAD";
	public static final String TRUNCATION_SIGN = "TRUNCATION_SIGN";
	public static final String UNIQUENESS_SEPARATOR = "UNIQUENESS_SEPARATOR";

	public static final String CONVERT_UNAUTOMATED = "CONVERT_UNAUTOMATED";

	public static final String DO_MAIL_GENERATION = "DO_MAIL_GENERATION";
	public static final String DO_MAIL_NEVER = "DO_MAIL_NEVER";
	public static final String DO_MAIL_MAILTO_ONLY = "DO_MAIL_MAILTO_ONLY";
	public static final String DO_MAIL_FOR_ALL = "DO_MAIL_FOR_ALL";
	public static final String DO_MAIL_DEFAULT_ADDRESS = "DO_MAIL_DEFAULT_ADDRESS";
	
	public static final String IGNORE_DISABLED_TASKS = "IGNORE_DISABLED_TASKS";
	public static final String IGNORE_DISABLED_TRIGGERS = "IGNORE_DISABLED_TRIGGERS";
	public static final String IGNORE_PERFORMED_CONDITIONS = "IGNORE_PERFORMED_CONDITIONS";
	public static final String DEFAULT_ACCOUNT = "DEFAULT_ACCOUNT";
	public static final String DEFAULT_TARGET_SERVER="DEFAULT_TARGET_SERVER";
	public static final String START_CONDITION = "START_CONDITION";
	public static final String INCLUDE_PERIODIC = "INCLUDE_PERIODIC";
	public static final String INCLUDE_PLANNED_START_DATETIME = "INCLUDE_PLANNED_START_DATETIME";

	public static final String JOB_MODE = "JOB_MODE";
	/**
	 * JOB_MODE_COPY's value is "RUN_COPY", not "COPY". Strings parsed from a file are separate
	 * objects from these literals, so option checks must use equals rather than ==.
	 */
	public static final String JOB_MODE_COPY = "RUN_COPY";
	public static final String JOB_MODE_CREATE = "CREATE";
	
	public static final String JOB_COUNT_SETTING = "JOB_COUNT_SETTING";
	public static final String INCLUDE = "INCLUDE";
	public static final String EXCLUDE = "EXCLUDE";

	public static final String OR = "OR";
	public static final String AND = "AND";
	
	/**
	 * Flags are the strings "1" and "0", not "true" and "false"; Boolean.parseBoolean returns
	 * false for both, so compare against these constants with equals.
	 */
	public static final String TRUE = "1";
	public static final String FALSE = "0";
	
	
	public static final String AFT = "AFT";
	public static final String FILEWATCHER = "FILE_WATCHER";
	public static final String CALENDAR = "CALENDAR";
	public static final String ONE_FOR_ALL = "ONE FOR ALL";
	public static final String ONE_FOR_EACH = "ONE FOR EACH";
	public static final String AUTO = "Auto";
	public static final String CONTROL_RESOURCE = "Control Resource";
	public static final String QUANTITATIVE_RESOURCE = "Quantitative Resource";

	public static final String EUROPEAN = "European";
	public static final String AMERICAN = "American";
	public static final String SMART_TABLE = "SMART Table";
	public static final String TABLE = "Table";
	
	public static final String MESSAGE_ID = "MESSAGE_ID";
	public static final String MESSAGE_TEXT = "MESSAGE_TEXT";
	

	//static import:
	public static final String STATIC_CTMFIELDSELEMENT = "CTM_FIELDS";
	/**
	 * Several STATIC_ names repeat earlier values: "CTM_FIELD", "SAP_FIELDS", "SAP_FIELD",
	 * "COMPETITOR" and "TIMEZONE".
	 */
	public static final String STATIC_CTMFIELDELEMENT = "CTM_FIELD";
	public static final String STATIC_COMPETITORS = "COMPETITORS";
	public static final String STATIC_COMPETITOR = "COMPETITOR";
	public static final String STATIC_COMPETITORFIELDS = "COMPETITOR_FIELDS";
	public static final String STATIC_COMPETITORFIELD = "COMPETITOR_FIELD";
	public static final String STATIC_LIMITS = "LIMITS";
	public static final String STATIC_LIMIT = "LIMIT";
	
	public static final String STATIC_SPECIALCHARACTERS = "SPECIAL_CHARACTERS";
	public static final String STATIC_SPECIALCHARACTER = "SPECIAL_CHARACTER";
	
	public static final String STATIC_TIMEZONESELEMENT = "TIMEZONES";
	public static final String STATIC_TIMEZONEELEMENT = "TIMEZONE";
	public static final String STATIC_FILTERJOBSELEMENT = "FILTER_JOBS";
	public static final String STATIC_FILTERJOBELEMENT = "FILTER_JOB";
	public static final String STATIC_SAPFIELDS_ELEMENT = "SAP_FIELDS";
	public static final String STATIC_SAPFIELD_ELEMENT = "SAP_FIELD";
	public static final String STATIC_MESSAGESTODESCRIPTIONFIELDS_ELEMENT = "MESSAGES_TO_DESCRIPTION_FIELDS";

	/**
	 * Date-time patterns in the SimpleDateFormat letter syntax: MM is month and mm is minute, and
	 * HH is the 24-hour clock. This pattern puts the day first and stops at minutes, giving 16
	 * characters, so its strings do not sort in time order.
	 */
	public static final String PROPERTIES_CFG_TIME_FORMAT = "dd-MM-yyyy HH:mm";
	/**
	 * Year first with fixed-width fields, 17 characters, and no colon, which Windows file names do
	 * not allow; strings in this form sort in time order while years have four digits.
	 */
	public static final String FILE_TIME_FORMAT = "yyyy-MM-dd_HHmmss";
	/**
	 * Digits only, 14 characters from year down to second, so strings formatted with it sort in
	 * time order as plain text.
	 */
	public static final String FOLDER_TIME_FORMAT = "yyyyMMddHHmmss";
}
