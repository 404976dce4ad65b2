/*
 * Holds the shared string constants for converting Zena export data: export file names, CSV column
 * headers, XML element and attribute names with their fixed values, rule names and values, message
 * codes and variable-name tokens. Every field of the class is a public static final String except
 * one lookup table, which maps a definition tag to the name of the XML file for that kind of
 * definition. Several constants carry identical text under different names. A comparison or map
 * lookup through one of them therefore matches the others too. The class has no methods and no
 * state beyond these constants.
 */
package com.zaldetra.ctmconvert.zena;

import java.util.HashMap;
import java.util.Map;

/**
 * Members are reached by class name; nothing here depends on an instance.
 */
public class ZenaGlobals {
	/**
	 * Paired application and sub-application values; the sub-application value is GROUP_ZENA, so
	 * searching by value and by constant name give different hits.
	 */
	public static final String VALIDATION_APPLICATION_ZENA = "APPLICATION_ZENA";
	public static final String VALIDATION_SUB_APPLICATION_ZENA = "GROUP_ZENA";
	/**
	 * The agent file is the only CSV name here; every other file name below ends in .xml.
	 */
	public static final String AGENTS_FILE_NAME = "ZenaAgents.csv";
	/**
	 * Each XML file name from here to VARIABLE_DEFINITIONS_FILE_NAME is a value in
	 * XML_TARGET_TAG_TYPES_TO_FILE_NAME. The map reads these constants, so renaming a file here
	 * changes the map's value as well.
	 */
	public static final String ITEMS_FILE_NAME = "Items.xml";
	public static final String PROCESS_PROCESS_DEFINITIONS_FILE_NAME = "ProcessDefinitions.xml";
	public static final String PROCESS_CALENDAR_DEFINITIONS_FILE_NAME = "CalendarDefinitions.xml";
	public static final String PROCESS_TASK_DEFINITIONS_FILE_NAME = "TaskDefinitions.xml";
	public static final String PROCESS_LOGIN_DEFINITIONS_FILE_NAME = "LoginDefinitions.xml";
	public static final String ITEMS_FILE_AGENTS = "Agents.xml";
	public static final String ITEMS_FILE_AGENTLIST = "AgentList.xml";
	public static final String ITEMS_FILE_RESOURCE = "ResourceDefinitions.xml";
	public static final String ITEMS_FILE_ACTION = "ActionDefinitions.xml";
	public static final String ITEMS_FILE_ZEKE = "ZekeDefinitions.xml";
	public static final String ITEMS_FILE_DEPENDENCY = "DependencyDefinitions.xml";
	public static final String ITEMS_FILE_OTHER = "Other.xml";
	
	public static final String FOLDER_DEFINITIONS_FILE_NAME = "FoldersDefinitions.xml";
	public static final String EVENT_DEFINITIONS_FILE_NAME = "EventDefinitions.xml";
	public static final String VARIABLE_DEFINITIONS_FILE_NAME = "VariableDefinitions.xml";

	/**
	 * CSV column headers. The name column is headed DETAILS, not NAME. The folder column is
	 * FOLDERID, without the underscore that XML_ATTRIBUTE_FOLDER_ID carries, so the CSV and XML
	 * spellings cannot be swapped for each other.
	 */
	public static final String CSV_DATA_HEADER_NAME = "DETAILS";
	public static final String CSV_DATA_HEADER_OSTYPE = "OSTYPE";
	public static final String CSV_DATA_HEADER_ID = "ID";
	public static final String CSV_DATA_HEADER_FOLDER_ID = "FOLDERID";
	public static final String CSV_DATA_HEADER_ENABLE_FLAG = "ENABLE_FLAG";
	
	/**
	 * Element names. Several share their text with later constants: DEPENDENCY equals
	 * XML_TAG_DEPENDENCY, FOLDER equals XML_TAG_FOLDER, and VARIABLE equals both XML_TAG_VARIABLE
	 * and XML_TAG_TASK_VARIABLE, so each of these finds the same element or map entry.
	 */
	public static final String XML_TAG_ITEMS = "ITEMS";
	public static final String XML_TAG_DEFINITIONS = "DEFINITIONS";
	public static final String XML_TAG_DEFINITION = "DEFINITION";
	/**
	 * The text PROCESS is also the value of XML_ATTRIBUTE_AGENTTYPE_PROCESS; one is an element
	 * name and the other an attribute value.
	 */
	public static final String XML_TAG_PROCESS_DEFINITIONS = "PROCESS";
	/**
	 * The constant's name is spelled DEFENITION; only its value, FOLDER, matters to comparisons
	 * and to the map key.
	 */
	public static final String XML_TAG_FOLDER_DEFENITION = "FOLDER";
	public static final String XML_TAG_EVENT_DEFINITION = "EVENT";
	public static final String XML_TAG_VARIABLE_DEFINITION = "VARIABLE";
	public static final String XML_TAG_CALENDAR_DEFINITIONS = "CALENDAR";
	public static final String XML_TAG_TASK_DEFINITIONS = "TASK";
	public static final String XML_TAG_BROADCAST_TASK = "BROADCAST_TASK";
	public static final String XML_TAG_LOGIN_DEFINITIONS = "LOGIN";
	public static final String XML_TAG_RESOURCE_DEFINITIONS = "RESOURCE";
	public static final String XML_TAG_VAR_DEPENDENCY = "VAR_DEPENDENCY";
	public static final String XML_TAG_TASK_SQL_AGENT_JOB = "TASK_SQL_AGENT_JOB";
	public static final String XML_TAG_ACTION_DEFINITIONS = "ACTION";
	public static final String XML_TAG_ZEKE_NOTIFIER = "ZEKE_NOTIFIER";
	public static final String XML_TAG_ZEKE_DEFINITIONS = "ZEKE";
	public static final String XML_TAG_DEPENDENCY_DEFINITIONS = "DEPENDENCY";
	public static final String XML_TAG_AGENTLIST = "AGENTLIST";
	public static final String XML_TAG_AGENT = "AGENT";
	public static final String XML_TAG_OTHER = "OTHER";

	/**
	 * Element names for links, dependencies and time windows. TIMES and TIME here have the same
	 * text as XML_ATTRIBUTE_TIMES and XML_ATTRIBUTE_TIME, so only the context of use tells an
	 * element from an attribute.
	 */
	public static final String XML_TAG_LINK = "LINK";
	public static final String XML_TAG_PROCESS_DEPENDENCY = "PROCESS_DEPENDENCY";
	public static final String XML_TAG_TASK_DEPENDENCY = "TASK_DEPENDENCY";
	public static final String XML_TAG_DEPENDENCY = "DEPENDENCY";
	public static final String XML_TAG_SYNCHRONIZER = "SYNCHRONIZER";
	public static final String XML_TAG_TIME_RANGE = "TIME_RANGE";
	public static final String XML_TAG_TIMES = "TIMES";
	public static final String XML_TAG_TIME = "TIME";

	public static final String XML_TAG_POLICIES = "POLICIES";
	public static final String XML_TAG_POLICY = "POLICY";
	public static final String XML_TAG_OPERATOR = "OPERATOR";
	public static final String XML_TAG_TASK_SQLQUERY = "TASK_SQLQUERY";
	public static final String XML_TAG_TASK_STORED_PROC = "TASK_STORED_PROC";
	public static final String XML_TAG_TASK_HTTP = "TASK_HTTP";
	public static final String XML_TAG_TASK_SAP = "TASK_SAP";
	public static final String XML_TAG_USER_INPUT = "USER_INPUT";
	public static final String XML_TAG_FILE = "FILE";

	/**
	 * Attribute names. UID and ITEM_UID are separate attributes and are not interchangeable.
	 */
	public static final String XML_ATTRIBUTE_UID = "UID";
	public static final String XML_ATTRIBUTE_ITEM_UID = "ITEM_UID";
	public static final String XML_ATTRIBUTE_ALIAS = "ALIAS";
	public static final String XML_ATTRIBUTE_NAME = "NAME";
	public static final String XML_ATTRIBUTE_NAMESPACE = "NAMESPACE";
	public static final String XML_ATTRIBUTE_JOBNAME = "JOBNAME";
	public static final String XML_ATTRIBUTE_SOURCE = "SOURCE";
	public static final String XML_ATTRIBUTE_TARGET = "TARGET";
	public static final String XML_ATTRIBUTE_CONDITION = "CONDITION";
	public static final String XML_ATTRIBUTE_COMPUTER = "COMPUTER";
	public static final String XML_ATTRIBUTE_HOST = "HOST";
	public static final String XML_ATTRIBUTE_LOGIN = "LOGIN";
	public static final String XML_ATTRIBUTE_SERVER = "SERVER";
	public static final String XML_ATTRIBUTE_CONN_TIMEOUT = "CONN_TIMEOUT";
	public static final String XML_ATTRIBUTE_SERVERTYPE = "SERVERTYPE";
	public static final String XML_ATTRIBUTE_FROM = "FROM";
	public static final String XML_ATTRIBUTE_UNTIL = "UNTIL";
	public static final String XML_ATTRIBUTE_POLICYTYPE = "POLICYTYPE";
	public static final String XML_ATTRIBUTE_START_TIME = "START_TIME";
	public static final String XML_ATTRIBUTE_END_TIME = "END_TIME";
	public static final String XML_ATTRIBUTE_UNIT = "UNIT";
	public static final String XML_ATTRIBUTE_UNITCOUNT = "UNITCOUNT";
	public static final String XML_ATTRIBUTE_DELAY = "DELAY";
	public static final String XML_ATTRIBUTE_TIME = "TIME";
	public static final String XML_ATTRIBUTE_TIMES = "TIMES";
	
	public static final String XML_ATTRIBUTE_FOLDER_ID = "FOLDER_ID";
	public static final String XML_ATTRIBUTE_ID = "ID";
	public static final String XML_ATTRIBUTE_ENABLE_FLAG = "ENABLE_FLAG";
	/**
	 * SKIP as an attribute name has the same text as CONCURRENCY_SKIP, which is a value of the
	 * CONCURRENCY attribute.
	 */
	public static final String XML_ATTRIBUTE_SKIP = "SKIP";
	
	public static final String XML_ATTRIBUTE_LOGINTYPE = "LOGINTYPE";
	/**
	 * A value of the LOGINTYPE attribute, not an attribute name, although it sits among them.
	 */
	public static final String LOGINTYPE_OVERRIDE = "OVERRIDE";
	public static final String XML_ATTRIBUTE_TYPE = "TYPE"; 
	public static final String XML_ATTRIBUTE_AGENTTYPE = "AGENTTYPE";
	public static final String XML_ATTRIBUTE_ACTIONTYPE = "ACTIONTYPE";
	/**
	 * RUNACTION, and RUNPROCESS further down, are values of ACTIONTYPE. SEND_EMAIL, SEND_ALERT and
	 * WRITE_LOG belong to the separate ACTION_TYPE attribute; the two attribute names differ only
	 * by an underscore.
	 */
	public static final String XML_ATTRIBUTE_ACTIONTYPE_RUNACTION = "RUNACTION";
	public static final String XML_ATTRIBUTE_EVENTTYPE = "EVENTTYPE";
	/**
	 * The five values of the EVENTTYPE attribute.
	 */
	public static final String XML_ATTRIBUTE_EVENTTYPE_NORMAL = "NORMAL";
	public static final String XML_ATTRIBUTE_EVENTTYPE_ABNORMAL = "ABNORMAL";
	public static final String XML_ATTRIBUTE_EVENTTYPE_ERROR = "ERROR";
	public static final String XML_ATTRIBUTE_EVENTTYPE_COMPLETE = "COMPLETE";
	public static final String XML_ATTRIBUTE_EVENTTYPE_ORPHAN = "ORPHAN";
	
	public static final String XML_ATTRIBUTE_ACTION_TYPE="ACTION_TYPE";
	public static final String XML_ATTRIBUTE_ACTION_TYPE_SEND_EMAIL = "SEND_EMAIL";
	public static final String XML_ATTRIBUTE_ACTION_TYPE_SEND_ALERT = "SEND_ALERT";
	public static final String XML_ATTRIBUTE_ACTION_TYPE_WRITE_LOG = "WRITE_LOG";
	public static final String XML_ATTRIBUTE_ACTIONTYPE_RUNPROCESS = "RUNPROCESS";
	

	public static final String XML_ATTRIBUTE_ORDER = "ORDER";
	public static final String XML_ATTRIBUTE_URL = "URL";
	public static final String XML_ATTRIBUTE_OPERATION = "OPERATION";
	public static final String XML_ATTRIBUTE_CONCURRENCY = "CONCURRENCY";
	
	/**
	 * The four values of the CONCURRENCY attribute; SKIP here repeats the text of
	 * XML_ATTRIBUTE_SKIP.
	 */
	public static final String CONCURRENCY_DEFER = "DEFER";
	public static final String CONCURRENCY_SKIP = "SKIP";
	public static final String CONCURRENCY_RUN_ONCE = "RUN_ONCE";
	public static final String CONCURRENCY_RUN = "RUN";

	
	public static final String XML_DEFAULT_DATABASE_NAME = "defaultDB";
	public static final String POOL_NAME_SYSTEM_VARIABLE = "SYSTEM_VARIABLE";
	
	/**
	 * Data type names for process, system and item variables. UNKNOWN is a separate value
	 * alongside the three kinds.
	 */
	public static final String XML_DATA_TYPE_PROCESS_VARIABLES = "PROCESS_VARIABLES";
	public static final String XML_DATA_TYPE_SYSTEM_VARIABLES = "SYSTEM_VARIABLES";
	public static final String XML_DATA_TYPE_ITEM_VARIABLES = "ITEM_VARIABLES";
	public static final String XML_DATA_TYPE_UNKNOWN = "UNKNOWN";
	
	public static final String XML_DATA_CAPTION = "CAPTION";
	
	public static final String XML_ATTRIBUTE_VALUES = "VALUES";
	public static final String XML_ATTRIBUTE_VALUE = "VALUE";
	
	/**
	 * Values of the AGENTTYPE attribute: LIST, PROCESS and REMOTE.
	 */
	public static final String XML_ATTRIBUTE_AGENTTYPE_LIST = "LIST";
	public static final String XML_ATTRIBUTE_AGENTTYPE_PROCESS = "PROCESS";
	public static final String XML_ATTRIBUTE_AGENTTYPE_REMOTE = "REMOTE";
	
	public static final String XML_ATTRIBUTE_DIRECTION = "DIRECTION";
	public static final String XML_ATTRIBUTE_EXTTYPE = "EXTTYPE";
	public static final String XML_ATTRIBUTE_EXTTYPE_IN = "IN";
	public static final String XML_ATTRIBUTE_EXTTYPE_OUT = "OUT";
	/**
	 * The in-and-out value contains a slash, IN/OUT, so only this exact text matches it; joining
	 * the IN and OUT constants does not produce it.
	 */
	public static final String XML_ATTRIBUTE_EXTTYPE_INOUT = "IN/OUT";
	public static final String XML_ATTRIBUTE_EXTTYPE_RETURNVALUE = "RETURNVALUE";
	
	/**
	 * Maps a definition tag to the XML file for that kind of definition; for example, CALENDAR
	 * maps to CalendarDefinitions.xml. An instance initializer of an anonymous HashMap subclass
	 * fills it once. All fifteen keys are distinct, so no put replaces another. A tag without an
	 * entry, such as TASK_EMAIL, gives null from get. The final modifier fixes only the reference,
	 * so put and remove can still change the entries at run time.
	 */
	public static final Map<String, String> XML_TARGET_TAG_TYPES_TO_FILE_NAME = new HashMap<String, String>()
			{
				// The anonymous subclass inherits Serializable from HashMap, so it declares its
				// own serialVersionUID.
				private static final long serialVersionUID = 1L;
				
				
				{
					// The deeper indentation of the next four puts has no effect; they run in
					// order in the same initializer as the rest.
					put(XML_TAG_ITEMS, ITEMS_FILE_NAME);
						put(XML_TAG_PROCESS_DEFINITIONS, PROCESS_PROCESS_DEFINITIONS_FILE_NAME);
						put(XML_TAG_CALENDAR_DEFINITIONS, PROCESS_CALENDAR_DEFINITIONS_FILE_NAME);
						put(XML_TAG_TASK_DEFINITIONS, PROCESS_TASK_DEFINITIONS_FILE_NAME);
						put(XML_TAG_LOGIN_DEFINITIONS, PROCESS_LOGIN_DEFINITIONS_FILE_NAME);
					
					put(XML_TAG_AGENT, ITEMS_FILE_AGENTS);
					put(XML_TAG_AGENTLIST, ITEMS_FILE_AGENTLIST);
					put(XML_TAG_RESOURCE_DEFINITIONS, ITEMS_FILE_RESOURCE);
					put(XML_TAG_ACTION_DEFINITIONS, ITEMS_FILE_ACTION);
					put(XML_TAG_ZEKE_DEFINITIONS, ITEMS_FILE_ZEKE);
					// The key text DEPENDENCY equals XML_TAG_DEPENDENCY, so a lookup with that
					// constant also yields DependencyDefinitions.xml.
					put(XML_TAG_DEPENDENCY_DEFINITIONS, ITEMS_FILE_DEPENDENCY);
					put(XML_TAG_OTHER, ITEMS_FILE_OTHER);
					
					// The FOLDER and VARIABLE keys share their text with XML_TAG_FOLDER,
					// XML_TAG_VARIABLE and XML_TAG_TASK_VARIABLE. Those constants therefore also
					// resolve to FoldersDefinitions.xml and VariableDefinitions.xml.
					put(XML_TAG_FOLDER_DEFENITION, FOLDER_DEFINITIONS_FILE_NAME);
					put(XML_TAG_EVENT_DEFINITION, EVENT_DEFINITIONS_FILE_NAME);
					put(XML_TAG_VARIABLE_DEFINITION, VARIABLE_DEFINITIONS_FILE_NAME);
				}
			};
	/**
	 * The rule group name contains a space and mixed case, unlike the upper-case rule names below,
	 * so its exact text is the value.
	 */
	public static final String RULE_GROUP_ZENA_RULES = "Zena rules";
	public static final String RULE_NAME_MAXWAIT = "MAXWAIT";
	public static final String RULE_NAME_COND_NAMING = "CONDITION_NAME";
	/**
	 * A value for the CONDITION_NAME rule, not a rule name.
	 */
	public static final String RULE_VALUE_COND_NAMING_VALUE_JOBA_OK = "JOBA_OK";
	public static final String RULE_NAME_FIRST_DAY_OF_WEEK = "FIRST_DAY_OF_WEEK";
	public static final String RULE_NAME_CLEAN_UP_CONDITIONS = "CLEAN_UP_CONDITIONS";
	public static final String RULE_NAME_CONVERT_TERMINATOR = "CONVERT_TERMINATOR";
	public static final String RULE_NAME_CONVERT_TO_SUB_FOLDER = "CONVERT_TO_SUB_FOLDER";
	public static final String RULE_NAME_CONVERT_TO_CTMORDER = "CONVERT_TO_CTMORDER";
	public static final String RULE_NAME_IGNORE_DEPRECATED_SCHEDULING = "IGNORE_DEPRECATED_SCHEDULING";
	public static final String RULE_NAME_SUB_PROCESS_2_ORDERING_JOB = "SUB_PROCESS_2_ORDERING_JOB";
	public static final String RULE_NAME_DISABLED_PROCESSES = "DISABLED_PROCESSES";
	public static final String RULE_NAME_ALWAYS_ADD_ITEM_UID_PREFIX_TO_ITEM_VARIABLE_NAMES = "ALWAYS_ADD_ITEM_UID_PREFIX_TO_ITEM_VARIABLE_NAMES";
	/**
	 * CONVERT is a value for the DISABLED_PROCESSES rule.
	 */
	public static final String RULE_VALUE_CONVERT_DISABLED_PROCESSES = "CONVERT";
	
	/**
	 * Names of the rule values that hold external directory paths, one for VBScript and one for
	 * JavaScript.
	 */
	public static final String RULE_VALUE_VBSCRIPT_EXTERNAL_DIRECTORY_PATH = "VBSCRIPT_EXTERNAL_DIRECTORY_PATH";
	public static final String RULE_VALUE_JAVASCRIPT_EXTERNAL_DIRECTORY_PATH = "JAVASCRIPT_EXTERNAL_DIRECTORY_PATH";
	
	/**
	 * The constant name says SCRIPT, but the value names VBSCRIPT:
	 * CONVERT_VBSCRIPT_TO_EXTERNAL_FILE is the text that comparisons see.
	 */
	public static final String RULE_NAME_CONVERT_SCRIPT_TO_EXTERNAL_FILE="CONVERT_VBSCRIPT_TO_EXTERNAL_FILE";
	
	public static final String RULE_VALUE_VBSCRIPT_TO_COMMAND_JOB = "VBSCRIPT_TO_COMMAND_JOB";
	
	
	public static final String XML_TAG_PARENT = "PARENT";
	public static final String XML_TAG_ATTRIBUTES = "ATTRIBUTES";
	public static final String XML_TAG_FORMAT = "FORMAT";
	public static final String XML_TAG_DATABASE = "DATABASE";
	public static final String XML_TAG_QUERY = "QUERY";
	public static final String XML_TAG_STOREDPROCEDURE = "STOREDPROCEDURE";
	public static final String XML_TAG_APPEND_OUTPUT = "APPEND_OUTPUT";
	public static final String XML_TAG_TASK_EMAIL = "TASK_EMAIL";
	public static final String XML_TAG_TASK_FILE = "TASK_FILE";
	public static final String XML_TAG_TASK_SYSCMD = "TASK_SYSCMD";
	public static final String XML_TAG_TASK_FTP = "TASK_FTP";
	public static final String XML_TAG_TASK_SFTP = "TASK_SFTP";
	/**
	 * Unlike most task tags around them, the timer and terminator element names have no TASK_
	 * prefix: TIMER and TERMINATOR.
	 */
	public static final String XML_TAG_TASK_TIMER = "TIMER";
	public static final String XML_TAG_TASK_TERMINATOR = "TERMINATOR";
	public static final String XML_TAG_DATA = "DATA";
	public static final String XML_TAG_TASK_DEPENDENCY_FILE = "DEPENDENCY_FILE";
	public static final String XML_TAG_TASK_TEXT = "TEXT";
	public static final String XML_TAG_TASK_FLOW="FLOW";
	public static final String XML_TAG_TASK_SCRIPT="TASK_SCRIPT";
	public static final String XML_TAG_SCRIPT="SCRIPT";
	public static final String XML_TAG_TASK_SHELL_SCRIPT = "TASK_SHELL_SCRIPT";
	public static final String XML_TAG_TASK_SSIS = "TASK_SSIS";
	public static final String XML_TAG_TASK_SCRIPT_LANGUAGE="LANGUAGE";
	public static final String XML_TAG_STORAGE_TYPE="STORAGE_TYPE";
	public static final String XML_TAG_PACKAGE="PACKAGE";
	public static final String XML_TAG_FOLDER="FOLDER";
	public static final String XML_TAG_VARIABLES = "VARIABLES";
	public static final String XML_TAG_USEFILE = "USEFILE";
	
	public static final String XML_TAG_VARIABLE = "VARIABLE";
	
	public static final String XML_TAG_SEND_EVENT = "SEND_EVENT";
	public static final String XML_TAG_USER_EVENT = "USEREVENT";
	
	public static final String XML_TAG_EVENT_DIRECTORY = "EVENT_DIRECTORY";
	
	/**
	 * Child elements of a command task: the command, its parameters and its start directory.
	 */
	public static final String XML_TAG_TASK_COMMAND = "COMMAND";
	public static final String XML_TAG_TASK_PARAMETERS = "PARAMETERS";
	public static final String XML_TAG_TASK_START_DIR = "START_DIR";
	
	/**
	 * VARIABLES and VARIABLE repeat the text of XML_TAG_VARIABLES and XML_TAG_VARIABLE under
	 * task-specific names.
	 */
	public static final String XML_TAG_TASK_VARIABLES= "VARIABLES";
	public static final String XML_TAG_TASK_VARIABLE= "VARIABLE";
	public static final String XML_TAG_TASK_REMOTEDIR="REMOTEDIR";
	public static final String XML_TAG_TASK_LOCALDIR="LOCALDIR";
	public static final String XML_TAG_TASK_RECIPIENT="RECIPIENT";
	public static final String XML_TAG_TASK_SUBJECT="SUBJECT";
	public static final String XML_TAG_TASK_MESSAGE="MESSAGE";
	/**
	 * VALUE here equals XML_ATTRIBUTE_VALUE, so one string serves for both the element and the
	 * attribute.
	 */
	public static final String XML_TAG_VALUE = "VALUE";
	public static final String XML_TAG_VARTYPE = "VARTYPE";
	
	/**
	 * OPERATION has the same text as XML_ATTRIBUTE_OPERATION.
	 */
	public static final String XML_TAG_TASK_OPERATION ="OPERATION";
	public static final String XML_TAG_TASK_SOURCE_PATH="SOURCE_PATH";
	public static final String XML_TAG_TASK_TARGET_PATH="TARGET_PATH";
	public static final String XML_TAG_TASK_WRITEOVER="WRITEOVER";
	
	/**
	 * Operation values of a file task.
	 */
	public static final String TASK_FILE_OPERATION_DELETE = "DELETE";
	public static final String TASK_FILE_OPERATION_RENAME = "RENAME";
	public static final String TASK_FILE_OPERATION_MOVE = "MOVE";
	public static final String TASK_FILE_OPERATION_COPY = "COPY";
	public static final String TASK_FILE_OPERATION_DELDIR = "DELDIR";
	public static final String TASK_FILE_OPERATION_APPEND = "APPEND";
	public static final String TASK_FILE_OPERATION_MKDIR = "MKDIR";
	public static final String TASK_FILE_OPERATION_CREATE = "CREATE";
	/**
	 * CREATE_TARGET and FAIL_ON_NO_WORK sit among the operation names. CREATE_TARGET has its own
	 * message constant, MSGID_WRN_UNSUPPORTED_TASK_FILE_OPERATION_COPY_CREATE_TARGET.
	 */
	public static final String TASK_FILE_OPERATION_COPY_CREATE_TARGET = "CREATE_TARGET";
	public static final String TASK_FILE_OPERATION_FAIL_ON_NO_WORK="FAIL_ON_NO_WORK"; 
	
	/**
	 * CONTAINS is a word, while the equals operator is the single symbol =.
	 */
	public static final String XML_TAG_LINK_OPERATOR_CONTAINS = "CONTAINS";
	public static final String XML_TAG_LINK_OPERATOR_EQUALS = "=";
	
	/**
	 * Information codes run from INF15001 to INF15008 and warning codes from WRN15001 to WRN15052,
	 * each with gaps in the numbering. Every value is distinct, so a new code must not reuse one
	 * already listed in either block.
	 */
	public static final String MSGID_INF_IGNORE_TERMINATOR ="INF15001";
	public static final String MSGID_INF_IGNORE_DEPRECATED ="INF15002";
	public static final String MSGID_INF_CALENDAR_NAME_CHANGED ="INF15003";
	public static final String MSGID_INF_OCCURRENCE_WITH_EVERY_AND_NUM = "INF15004";
	public static final String MSGID_INF_HOST_NAME_CHANGED = "INF15007";
	public static final String MSGID_INF_TASK_EMAIL_SKIPPED = "INF15008";
	
	public static final String MSGID_WRN_OFFSET_NOT_0 = "WRN15001";
	public static final String MSGID_WRN_ILLEGAL_INSTANCE_VALUE = "WRN15002";
	public static final String MSGID_WRN_ILLEGAL_TIME_FRAME_VALUE = "WRN15003";
	public static final String MSGID_WRN_NOT_SUPPORTED_TIME_FRAME_VALUE = "WRN15004";
	public static final String MSGID_WRN_HAS_RESOLUTION = "WRN15005";
	public static final String MSGID_WRN_ILLEGAL_OCCURRENCE_VALUE  = "WRN15006";
	public static final String MSGID_WRN_CALENDAR_NOT_FOUND  = "WRN15007";
	public static final String MSGID_WRN_UNKNOWN_INSTANCE = "WRN15008";
	public static final String MSGID_WRN_NOT_SUPPORTED_TIME_FRAME = "WRN15009";
	public static final String MSGID_WRN_ILLEGAL_TIME_RANGE = "WRN15010";
	public static final String MSGID_WRN_NOT_SUPPORTED_TIME_RANGE ="WRN15011";
	public static final String MSGID_WRN_NOT_SUPPORTED_TASK_FILE_OPERATION = "WRN15012";
	public static final String MSGID_WRN_NOT_SUPPORTED_TASK = "WRN15013";
	public static final String MSGID_WRN_NOT_SUPPORTED_CHARACTERS = "WRN15014";
	public static final String MSGID_WRN_NOT_SUPPORTED_OCCURRENCE_FOR_CALENDAR ="WRN15015";
	public static final String MSGID_WRN_NOT_SUPPORTED_EXCLUDE_FOR_VERSION ="WRN15016";
	/**
	 * The constant name is spelled LENTH; the value WRN15017 is what is emitted.
	 */
	public static final String MSGID_WRN_MAIL_DEST_LENTH = "WRN15017";
	public static final String MSGID_WRN_NOT_SUPPORTED_DATE_LIST = "WRN15019";
	public static final String MSGID_WRN_NO_SUBPROCESS_UID = "WRN15022";
	public static final String MSGID_WRN_MULTIPLE_EFFCTIVE_POLICIES = "WRN15023";
	public static final String MSGID_WRN_MULTIPLE_TIMES_POLICY = "WRN15024";
	public static final String MSGID_WRN_MULTIPLE_TIME_WINDOW = "WRN15025";
	public static final String MSGID_WRN_NO_TIMES_TIME_POLICY = "WRN15026";
	
	/**
	 * Warning codes continue from WRN15027 in the same numbering as the block above.
	 */
	public static final String MSGID_WRN_CYCLE_PROCESS_FLOW = "WRN15027";
	public static final String MSGID_WRN_MISSING_ENTITY_DEFINTION = "WRN15028";
	public static final String MSGID_WRN_UNSUPPORTED_CONDITION = "WRN15029";
	public static final String MSGID_WRN_UNSUPPORTED_AGENTTYPE = "WRN15030";
	public static final String MSGID_WRN_UNSUPPORTED_VARIABLETYPE = "WRN15031";
	public static final String MSGID_WRN_ACTION_NOT_FOUND = "WRN15033";
	public static final String MSGID_WRN_UNSUPPORTED_EVENT_DIRECTORY_OPERATION = "WRN15034";
	public static final String MSGID_WRN_UNSUPPORTED_ACTIONTYPE = "WRN15035";
	public static final String MSGID_WRN_UNSUPPORTED_ACTIONITEM_ACTION_TYPE = "WRN15036";
	public static final String MSGID_WRN_TRUNCATE_DAYS_OF_WEEK_IN_RBC = "WRN15038";
	public static final String MSGID_WRN_MISSING_ITEM_VARIABLE = "WRN15039";
	public static final String MSGID_WRN_UNSUPPORTED_SISS_VARIABLES = "WRN15040";
	public static final String MSGID_WRN_UNSUPPORTED_FTP_COMMAND="WRN15041";
	public static final String MSGID_WRN_UNSUPPORTED_SFTP_TASK = "WRN15042";
	
	public static final String MSGID_WRN_UNSUPPORTED_VARIABLES_CONVERSION_IN_SCRIPT="WRN15043";
	
	public static final String MSGID_WRN_SCRIPT_IN_VARIABLE ="WRN15044";
	public static final String MSGID_WRN_DATABASE_EMBEDDED_QUERY_IN_VARIABLE="WRN15045";
	public static final String MSGID_WRN_UNSUPPORTED_TASK_FILE_OPERATION_COPY_CREATE_TARGET = "WRN15046";
	public static final String MSGID_WRN_UNSUPPORTED_DELETE_FILE_TASK_OPERATION_HOURS_DEL_WAIT = "WRN15047";
	public static final String MSGID_WRN_UNSUPPORTED_TASK_HTTP_ATTRIBUTES = "WRN15048";
	public static final String MSGID_WRN_UNSUPPORTED_CALENDAR_UID_ATTRIBUTE = "WRN15049";
	public static final String MSGID_WRN_UNSUPPORTED_CALENDAR_UID_ATTRIBUTE_IN_PROCESS = "WRN15050";
	public static final String MSGID_WRN_UNSUPPORTED_CONCURRENCY_SKIP = "WRN15051";
	public static final String MSGID_WRN_EXIT_CODE_IN_VARIABLE = "WRN15052";

	
	
		
	/**
	 * Filter names in mixed case, Name and Alias, unlike the upper-case constants elsewhere.
	 */
	public static final String RULES_FILTER_NAME="Name";
	public static final String RULES_FILTER_ALIAS ="Alias"; 
	
	public static final String ZENA_UID_VARIABLE_NAME_NO_PREFIX ="ZenaUID";
	/**
	 * Joins the prefix to the base name: "%%" + "ZenaUID" gives %%ZenaUID. Both parts are
	 * constants, so the result is a compile-time constant that is inlined into other classes.
	 * After the base name changes, those classes must be recompiled as well.
	 */
	public static final String ZENA_UID_VARIABLE_NAME =  "%%"+ZENA_UID_VARIABLE_NAME_NO_PREFIX;
	
	/**
	 * The error name %%$$OUTERR begins with the success name %%$$OUT. A startsWith or contains
	 * test for the success name therefore also matches the error name, so the longer name must be
	 * tested first.
	 */
	public static final String ZENA_TERMINATOR_SUCCESS_VARIABLE_COND_NAME = "%%$$OUT";
	public static final String ZENA_TERMINATOR_ERROR_VARIABLE_COND_NAME = "%%$$OUTERR";  
	

	/**
	 * A single dollar sign, unlike the $$ in the terminator names above.
	 */
	public static final String SMART_ORDERID_CONDITION_SUFFIX ="%%$SMART_ORDERID";
	public static final String BMC_SMART_ORDER_ID = "BMC_SMART_ORDER_ID";
	/**
	 * Brackets and the dot are regular-expression metacharacters. Passing this text to
	 * String.replaceAll or split therefore needs Pattern.quote, while String.replace treats it
	 * literally.
	 */
	public static final String TASK_OUTPUT_VARIABLE_REFERENCE = "[TASK.OUTPUT]";
	

}
