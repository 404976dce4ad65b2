/*
 * Holds only static constants and one static lookup map, with no methods and no instances. The
 * constants are string keys whose values repeat their own names, two file names, integer codes for
 * triggers, tasks and dependencies, message codes with INF, WRN and ERR prefixes, XML element
 * names, and format strings with placeholders. The only mutable shared state is fileDepIdToName, a
 * map from the six file dependency codes to readable labels. The static initializer at the bottom
 * fills that map when the class is initialized, so every read of the map sees all six entries.
 */
package com.zaldetra.ctmconvert.tidal;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as a namespace: all members are static, so callers reference them as TidalGlobals.NAME
 * and never create an instance.
 */
public class TidalGlobals {

	/**
	 * Table-level keys whose values are the same text as the identifiers. The column keys below
	 * start with one of these names plus an underscore, for example JOBMST_ID starts with JOBMST.
	 */
	public final static String JOBMST = "JOBMST";
	public final static String JOBDTL = "JOBDTL";
	public final static String EVNTMST = "EVNTMST";
	public final static String EVNTCOND = "EVNTCOND";
	public final static String EVNTCHLD = "EVNTCHLD";
	public final static String EVNTFSCL = "EVNTFSCL";
	public final static String EVNTYEAR = "EVNTYEAR";
	public final static String OWNER = "OWNER";
	public final static String RESMST = "RESMST";
	public final static String VARMST = "VARMST";
	public final static String TRGMST = "TRGMST";
	public final static String USRMST = "USRMST";
	public final static String WORKGRP = "WORKGRP";
	public final static String WORKUSR = "WORKUSR";
	public final static String JOBCLS = "JOBCLS";
	public final static String JOBRES = "JOBRES";
	public final static String NODMST = "NODMST";
	public final static String SERVICEMST = "SERVICEMST";
	public static final String BIZUNIT = "BIZUNIT";
	public static final String JOBDEP = "JOBDEP";

	/**
	 * Two file names, one CSV and one plain text file; only the names live here, and the code that
	 * reads them resolves the location.
	 */
	public final static String JOBMST_FILE = "JOBMST.csv";
	public final static String TIMEZONE_FILE = "Tidal2CtmTimeZones.txt";

	/**
	 * Column keys for the JOBMST table; each value equals its identifier, so a misspelt value
	 * would silently fail to match.
	 */
	public static final String JOBMST_ID = "JOBMST_ID";
	public static final String JOBMST_PRNTNAME = "JOBMST_PRNTNAME";
	public static final String JOBMST_PRNTID = "JOBMST_PRNTID";
	public static final String JOBMST_NAME = "JOBMST_NAME";
	public static final String JOBMST_TYPE = "JOBMST_TYPE";
	public static final String JOBMST_OWNER = "JOBMST_OWNER";
	public static final String JOBMST_DESC = "JOBMST_DESC";
	public static final String JOBMST_RUNBOOK = "JOBMST_RUNBOOK";
	public static final String JOBMST_VARS = "JOBMST_VARS";

	/**
	 * Column keys for the EVNTMST table; EVNTMST_OCCUR further down belongs to the same table but
	 * is declared apart from this group.
	 */
	public final static String EVNTMST_ID = "EVNTMST_ID";
	public final static String EVNTMST_FREQ = "EVNTMST_FREQ";
	public final static String EVNTMST_OFFSET = "EVNTMST_OFFSET";
	public final static String EVNTMST_NAME = "EVNTMST_NAME";
	public final static String EVNTMST_FROMDT = "EVNTMST_FROMDT";
	public final static String EVNTMST_UNTILDT = "EVNTMST_UNTILDT";
	public final static String EVNTMST_WEEKDAYS = "EVNTMST_WEEKDAYS";
	public final static String EVNTMST_WEEKS = "EVNTMST_WEEKS";
	public final static String EVNTMST_MONTHDAYS = "EVNTMST_MONTHDAYS";
	public final static String EVNTMST_MONTHS = "EVNTMST_MONTHS";
	public final static String EVNTMST_TYPE = "EVNTMST_TYPE";
	public final static String EVNTMST_PUBLIC = "EVNTMST_PUBLIC";
	public final static String EVNTMST_CALENDAR = "EVNTMST_CALENDAR";

	/**
	 * Column keys for the EVNTYEAR table; there are two date columns, DATES1 and DATES2.
	 */
	public static final String EVNTYEAR_YEAR = "EVNTYEAR_YEAR";
	public static final String EVNTYEAR_DATES1 = "EVNTYEAR_DATES1";
	public static final String EVNTYEAR_DATES2 = "EVNTYEAR_DATES2";

	/**
	 * Keys for the EVNTCHLD and EVNTCOND tables, which share the table names declared at the top.
	 */
	public static final String EVNTCHLD_PRNTID = "EVNTCHLD_PRNTID";
	public static final String EVNTCHLD_LOGIC = "EVNTCHLD_LOGIC";
	public static final String EVNTCHLD_OFFSET = "EVNTCHLD_OFFSET";

	public static final String EVNTCOND_ACTIONID = "EVNTCOND_ACTIONID";
	public static final String EVNTCOND_ACTION = "EVNTCOND_ACTION";
	public static final String EVNTCOND_OFFSET = "EVNTCOND_OFFSET";

	public static final String EVNTMST_OCCUR = "EVNTMST_OCCUR";

	/**
	 * Mixed keys from several tables; the prefix of each value, not its place in the file, shows
	 * which table it belongs to.
	 */
	public static final String JOBCLS_ID = "JOBCLS_ID";
	public static final String JOBDTL_ID = "JOBDTL_ID";
	public static final String JOBDTL_PROXY = "JOBDTL_PROXY";
	public static final String JOBDTL_INHAGENT = "JOBDTL_INHAGENT";

	public static final String USRMST_NAME = "USRMST_NAME";
	public static final String USRMST_DOMAIN = "USRMST_DOMAIN";
	public static final String OWNER_NAME = "OWNER_NAME";
	public static final String USRMST_FULLNAME = "USRMST_FULLNAME";
	public static final String USRMST_DESC = "USRMST_DESC";

	/**
	 * A key, not an owner name: the value is the text DEFAULT_OWNER.
	 */
	public static final String DEFAULT_OWNER = "DEFAULT_OWNER";

	/**
	 * Time, date, priority and interval keys for JOBDTL; NODMST_ID and NODMST_ALIAS sit among them
	 * but carry the NODMST prefix.
	 */
	public static final String JOBDTL_FROMTM = "JOBDTL_FROMTM";
	public static final String JOBDTL_UNTILTM = "JOBDTL_UNTILTM";
	public static final String JOBDTL_FROMDT = "JOBDTL_FROMDT";
	public static final String JOBDTL_UNTILDT = "JOBDTL_UNTILDT";
	public static final String JOBDTL_INHTIME = "JOBDTL_INHTIME";
	public static final String JOBDTL_PRIORITY = "JOBDTL_PRIORITY";
	public static final String NODMST_ID = "NODMST_ID";

	public static final String NODMST_ALIAS = "NODMST_ALIAS";

	public static final String JOBDTL_INTERVALCNT = "JOBDTL_INTERVALCNT";
	public static final String JOBMST_ACTIVE = "JOBMST_ACTIVE";

	public static final String DAYSCAL = "DAYSCAL";

	/**
	 * More JOBDTL keys, followed by three int codes for the track method. Only the values 1, 4 and
	 * 5 are named, so a track method of 2 or 3 has no constant here.
	 */
	public static final String JOBDTL_WORKDIR = "JOBDTL_WORKDIR";
	public static final String JOBDTL_TRACKMETHOD = "JOBDTL_TRACKMETHOD";
	public static final String JOBDTL_TRACKCMD = "JOBDTL_TRACKCMD";
	public static final String JOBDTL_NORMALOP = "JOBDTL_NORMALOP";
	public static final String JOBDTL_NORMALRANGE = "JOBDTL_NORMALRANGE";
	public static final String JOBDTL_NORMALEXIT = "JOBDTL_NORMALEXIT";
	public static final String JOBDTL_INHEVENT = "JOBDTL_INHEVENT";
	public static final String JOBDTL_DEPLOGIC = "JOBDTL_DEPLOGIC";
	public static final String JOBDTL_PARAMS = "JOBDTL_PARAMS";
	public static final String JOBDTL_EXTINFO = "JOBDTL_EXTINFO";
	public static final String JOBDTL_INTERVAL = "JOBDTL_INTERVAL";
	public static final String JOBDTL_RERUN = "JOBDTL_RERUN";
	public static final String JOBDTL_ENVFILE = "JOBDTL_ENVFILE";
	public static final String JOBDTL_CUSTOMST = "JOBDTL_CUSTOMST";
	public static final int JOBDTL_TRACK_EXITCODE = 1;
	public static final int JOBDTL_TRACK_NORMALSTR = 4;
	public static final int JOBDTL_TRACK_ABNORMSTR = 5;

	/**
	 * Keys for the BIZUNIT, VARMST and SERVICEMST tables. VARMST_TYPE_DATE is the String "3", not
	 * the int 3, so it matches a type value only when that value is compared as text.
	 */
	public static final String BIZUNIT_ID = "BIZUNIT_ID";
	public static final String BIZUNIT_TZID = "BIZUNIT_TZID";
	public static final String VARMST_ID = "VARMST_ID";
	public static final String VARMST_NAME = "VARMST_NAME";
	public static final String VARMST_VALUE = "VARMST_VALUE";
	public static final String VARMST_TYPE = "VARMST_TYPE";
	public static final String VARMST_TYPE_DATE = "3";
	public static final String VARMST_STARTTYPE = "VARMST_STARTTYPE";
	public static final String VARMST_OFFSETS = "VARMST_OFFSETS";
	public static final String SERVICEMST_ID = "SERVICEMST_ID";
	public static final String SERVICEMST_NAME = "SERVICEMST_NAME";

	/**
	 * Two further keys, one for JOBMST and one for JOBDEP, grouped together here.
	 */
	public static final String JOBMST_DIRTY = "JOBMST_DIRTY";
	public static final String JOBDEP_CANIGNORE = "JOBDEP_CANIGNORE";

	/**
	 * Service and job type names compared against incoming data. Their casing differs, with lower
	 * case "sap" and mixed case "MSSql", so each must be kept exactly as written.
	 */
	public static final String INFORMATICA_SRV_NAME = "informatica";
	public static final String SAP_SRV_NAME = "sap";
	public static final String MSSQL_SRV_NAME = "MSSql";
	public static final String WEBSERVICE_NAME = "WebService";
	public static final String OEBS_SRV_NAME = "OracleApps";
	public static final String JDBC_JOB_TYPE = "JDBC";
	public static final String COGNOS_JOB_TYPE = "Cognos";
	public static final String INFORMATICA_INTELLIGENT_CLOUD_SERVICES_JOB_TYPE = "IICS";

	/**
	 * Priority bounds 0 and 100, held as plain ints; any clamping or range check is done wherever
	 * they are read.
	 */
	public static final int TIDAL_MIN_PRIORITY = 0;
	public static final int TIDAL_MAX_PRIORITY = 100;

	/**
	 * Fixed description text and a sub-table type held as the String "1", not an int.
	 */
	public static final String TIDAL_OUTCOND_FOR_FILE_DEP_DESCRIPTION = "This job is added by Control-M Conversion tool in order to support file dependency";
	public static final String TIDAL_SUB_TABLE_TYPE = "1";

	/**
	 * Separator token for messages. If messages are joined with it and split on it again, a
	 * message that itself contains this exact sequence would be cut in two.
	 */
	public static final String MESSAGES_SEPERATOR = "JKy8h7yR";

	/**
	 * Int codes from several families that reuse the same numbers. For example, JOB_CTL_ERROR and
	 * NOTOK are both 8, OK and JOB_CTL_NORMAL are both 7, and TASK_TYPE_EMAIL, DOMAIL,
	 * VAR_TASK_SET, TRIG_COMPLETE and JOB are all 1. A value is only meaningful within its own
	 * family, and one switch over constants from two families with an equal value would not
	 * compile because of the duplicate case labels.
	 */
	public static final int TRGJOB_TYPE_JOB = 0;
	public static final int JOB_CONCURRENCY_DEFER_COMPLETE = 4;
	public static final int TRIG_ABNORMAL = 2;
	public static final int SPCYC = 5;
	public static final int JOB = 1;
	public static final int TRIG_COMPLETE_WITH_EXIT_CODE = 36;
	public static final int JOB_CTL_RERUN = 5;
	public static final int TRIG_COMPLETE = 1;
	public static final int TRIG_NORMAL = 3;
	public static final int RERUN = 4;
	public static final int JOB_CTL_ABNORMAL = 6;
	public static final int JOB_CTL_ERROR = 8;
	public static final int OK = 7;
	public static final int NOTOK = 8;
	public static final int JOB_CTL_NORMAL = 7;
	public static final int TASK_TYPE_EMAIL = 1;
	public static final int DOMAIL = 1;
	public static final int VAR_TASK_DECREMENT = 3;
	public static final int VAR_TASK_INCREMENT = 2;
	public static final int VAR_TASK_SET = 1;
	public static final int DOAUTOEDIT2 = 2;
	public static final int TASK_TYPE_LOG = 5;
	public static final int TASK_TYPE_OPALERT = 2;
	public static final int DOSHOUT = 3;
	public static final int DOFORCEJOB = 6;
	public static final int TRIG_ERROR = 12;
	public static final int TASK_TYPE_VARIABLE = 6;
	public static final int TASK_TYPE_JOBADD = 4;
	/**
	 * File dependency codes run consecutively from 200 to 205. These are exactly the keys the
	 * static initializer puts into fileDepIdToName.
	 */
	public static final int JOB_DEP_FILE_EXISTS = 200;
	public static final int JOB_DEP_FILE_NOT_EXISTS = 201;
	public static final int JOB_DEP_FILE_SIZE_LE = 202;
	public static final int JOB_DEP_FILE_SIZE_GE = 203;
	public static final int JOB_DEP_FILE_STABLE = 204;
	public static final int JOB_DEP_FILE_CHANGED = 205;

	/**
	 * The final modifier fixes only the reference: the HashMap contents can still be changed
	 * through this public field. A lookup with any int other than 200 to 205 autoboxes to an
	 * Integer key that is absent, so get returns null.
	 */
	public final static Map<Integer, String> fileDepIdToName = new HashMap<>();

	/**
	 * A section label and a key; like the table keys, the key's value equals its name.
	 */
	public static final String  ADDITIONAL_TIDAL_RULES = "Additional Tidal rules";
	public static final String FIRST_DAY_OF_WEEK = "FIRST_DAY_OF_WEEK";

	/**
	 * One-letter cyclic type codes, "S" for specific run times and "C" for intervals; they are
	 * compared as Strings, so the case of the letter matters.
	 */
	public static final String SPECIFIC_RUN_TIMES_CYCLIC_TYPE = "S";
	public static final String INTERVAL_CYCLIC_TYPE = "C";


	//Warnings
	public static final String INACTIVE_JOB_CONVERSION = "INF2002";
	/**
	 * Informational message codes with the INF prefix. The numbers have gaps, for example 2005 and
	 * 2007, so a new code must be checked against this whole group, not only against the last
	 * entry.
	 */
	public static final String EMPTY_NODEID = "INF2003";
	public static final String EMPTY_OWNER = "INF2004";
	public static final String MISSING_RESOURCE_DEFINITION = "INF2006";
	public static final String UNRESOLVED_EMAIL_ADDRESS = "INF2009";
	public static final String UNDEFINED_EMAIL_ADDRESS = "INF2010";
	public static final String MISSING_EMAIL_ADDRESS = "INF2011";
	public static final String MISSING_RECOVERY_JOBNAME = "INF2012";
	public static final String NEW_ASSISTING_JOB_ADDED = "INF2014";
	public static final String UNSUPPORTED_DEPENDENCY = "INF2016";
	public static final String OUT_OF_RANGE_MAXRERUN_PARAMETER = "INF2018";
	public static final String INVALID_MEMNAME = "INF2019";
	public static final String INVALID_MEMLIB = "INF2020";
	public static final String MISSING_APPLICATION = "INF2021";
	public static final String MISSING_GROUP = "INF2022";
	public static final String MISSING_TIMEFROM_AT_PARENT = "INF2023";
	public static final String MISSING_TIMETO_AT_PARENT = "INF2024";
	public static final String INF_INVALID_GLOBAL_RBC_NAME = "INF2027";
	public static final String INF_NUMBER_OF_PRINT_COPIES_DEFAULT = "INF2028";
	public static final String INF_CALENDAR_IS_NOT_PUBLIC = "INF2029";
	public static final String INVALID_NOEDGRP_NAME = "INF2030";




	/**
	 * Warning codes from the 1000 range. They are not in numeric order, with WRN1006 listed after
	 * WRN1013.
	 */
	public static final String UNSUPPORTED_JOB_DEPENDENCY = "WRN1007";
	public static final String UNSUPPORTED_VARIABLE_DEPENDENCY = "WRN1012";
	public static final String UNSUPPORTET_NORMAL_OPERATOR = "WRN1013";
	public static final String UNSUPPORTED_VARIABLE_REFERENCE_NO_EQUIVALENT_CREATED = "WRN1006";
	public static final String  JOB_CONTROL_ACTION_TYPE_NOT_SUPPORTED = "WRN1008";

	/**
	 * Warning codes from the 2300 range, also not in numeric order: WRN2337 sits between 2320 and
	 * 2322, and 2321 does not appear. Check the full list before adding a code, to avoid reusing a
	 * number.
	 */
	public static final String INVALID_COMMAND_LINE = "WRN2301";
	public static final String TRUNCATED_COMMAND_LINE = "WRN2302";
	public static final String TRUNCATED_NOEDGRP_NAME = "WRN2304";
	public static final String INVALID_NODEID_NAME = "WRN2305";
	public static final String TRUNCATED_NOEDID_NAME = "WRN2306";
	public static final String UNRESOLVED_OUTPUTFILE_VARIABLE = "WRN2307";
	public static final String UNRESOLVED_POST_PROCESSING_ACTION = "WRN2309";
	public static final String MISSING_CALENDAR_DEFINITION = "WRN2310";
	public static final String UNSUPPORTED_VARIABLE_REFERENCE = "WRN2311";
	public static final String VARIABLE_ID_NOT_FOUND = "WRN2312";
	public static final String AGENT_LIST_MEMBER_NOT_FOUND = "WRN2313";
	public static final String AGENT_LIST_NOT_FOUND = "WRN2314";
	public static final String EMPTY_AGENT_LIST = "WRN2315";
	public static final String INFORMATICA_JOB_CONVERTED = "WRN2316";
	public static final String ADAPTER_XML_PARSE_ERROR = "WRN2317";
	public static final String INFORMATICA_MISSING_MANDATORY = "WRN2318";
	public static final String OEBS_MISSING_MANDATORY = "WRN2319";
	public static final String TIDAL_CAN_IGNORE_DEPENDENCY = "WRN2320";
	public static final String UNSUPPORTED_REPEATING_JOB_GROUP_V_918 = "WRN2337";
	public static final String TIDAL_DEPENDENCY_RELATIVE_TO_GROUP_INSTANCE = "WRN2322";
	public static final String SAP_R3_JOB_CONVERTED = "WRN2323";
	public static final String SAP_BW_JOB_CONVERTED = "WRN2324";
	public static final String CALENDAR_UNSUPPORTED_FREQUENCY = "WRN2325";
	public static final String CALENDAR_UNSUPPORTED_OFFSET = "WRN2326";
	public static final String CALENDAR_UNSUPPORTED_TYPE = "WRN2327";
	public static final String CALENDAR_INVALID_LENGTH_WEEKDAYS = "WRN2328";
	public static final String FTP_UNSUPPORTED_LIST_COMMAND = "WRN2329";
	public static final String FTP_UNKNOWN_COMMAND = "WRN2330";
	public static final String CONDITIONS_RELATIONSHIP_UNKNOWN = "WRN2331";
	public static final String UNSUPPORTET_JOB_EVENT_TYPE = "WRN2332";
	public static final String UNSUPPORTET_JOB_ACTION_TYPE = "WRN2333";
	public static final String DATABASE_JOB_CONVERTED = "WRN2334";
	public static final String DATABASE_JOB_CONVERTED_TO_SQL_QUERY = "WRN2335";
	public static final String DATABASE_UNKNOWNTYPE_JOB_CONVERTED = "WRN2336";
	public static final String SAP_UNKNOWNTYPE_JOB_CONVERTED = "WRN2338";
	public static final String UNSUPPORTED_ADAPTER_JOB = "WRN2339";
	public static final String TIMEZONE_NOT_EXIST = "WRN2340";
	public static final String TIMEFROM_NOT_VALID = "WRN2341";
	public static final String TIMETO_NOT_VALID = "WRN2342";
	public static final String WEB_SERVICE_JOB_CONVERTED = "WRN2343";
	public static final String LANGUAGE_MAPPING_NOT_EXISTS = "WRN2344";
	public static final String OEBS_JOB_CONVERTED = "WRN2345";
	public static final String CALENDAR_GROUP_UNSUPPORTED_OFFSET = "WRN2346";
	public static final String CALENDAR_EVNTCOND_MULTIPLE_CONFIRMATION_CALENDERS = "WRN2347";
	public static final String CALENDAR_EVNTCOND_UNSUPPORTED_CONFIRMATION_CALENDER_TYPE = "WRN2348";
	public static final String CALENDAR_EVNTCOND_UNSUPPORTED_ACTION = "WRN2349";
	public static final String CALENDAR_TYPE_LIST_CONFLICT_EVNTCOND = "WRN2350";
	public static final String CALENDAR_SUBSET_WITH_UNSUPPORTED_EVNTMST_CALENDAR_TYPE = "WRN2351";

	//Oracle Apps
    public static final String ORACLEAPPS_RESPONSIBILITY_ELEMENT = "responsibility";
    /**
     * XML element names in lower case with underscores, matched against text that code elsewhere
     * parses. The first name in the group is on the line above, under the section label.
     */
    public static final String ORACLEAPPS_APPL_NAME_ELEMENT = "appl_name";
    public static final String ORACLEAPPS_APPL_SHORT_NAME_ELEMENT = "cp_rs_appl_short_name";
    public static final String ORACLEAPPS_USER_CP_RS_NAME_ELEMENT = "user_cp_rs_name";
    public static final String ORACLEAPPS_CP_RS_SHORT_NAME_ELEMENT = "cp_rs_name";
    public static final String ORACLEAPPS_CP_RS_FLAG_ELEMENT = "cp_rs_flag";
    public static final String ORACLEAPPS_USER_NAME_ELEMENT = "user_name";
    public static final String ORACLEAPPS_OPERATING_UNIT = "operating_unit";
    public static final String ORACLEAPPS_LANGUAGE_ELEMENT = "nls_lang";
    public static final String ORACLEAPPS_STAGE_NAME_ELEMENT = "stage_name";
    public static final String ORACLEAPPS_STAGE_SEQ_ELEMENT = "stage_seq";
    public static final String ORACLEAPPS_REQUEST_ELEMENT = "request";
    public static final String ORACLEAPPS_PARAMETERS_ELEMENT = "parameters";
    public static final String ORACLEAPPS_PARAM_ELEMENT = "param";
    public static final String ORACLEAPPS_END_USER_COLNAME_ELEMENT = "end_user_colname";
    public static final String ORACLEAPPS_VALUE_ELEMENT = "value";
    public static final String ORACLEAPPS_PRINTER_ELEMENT = "printer";
    public static final String ORACLEAPPS_PRINT_STYLE_ELEMENT = "print_style";
    public static final String ORACLEAPPS_CP_SEQ_ELEMENT = "cp_seq";
    public static final String ORACLEAPPS_NUMBER_COPIES_ELEMENT = "number_copies";

	//Errors
	public static final String MISSING_CRITICAL_DATA = "ERR2600";
	/**
	 * Error codes use the ERR prefix in the 2600 range, apart from the INF and WRN ranges above.
	 */
	public static final String NON_CONTAINER_JOB_HAS_CHILDREN = "ERR2601";

	/**
	 * A marker value returned or stored when a variable lookup finds nothing; it is an ordinary
	 * string, so a real value with the same text cannot be told apart from it.
	 */
	public static final String VAR_NOT_FOUND_VALUE = "VARIABLE_VALUE_NOT_FOUND";
	/**
	 * Patterns for String.format. For example, format(COND_OK_FORAMT, "JOBA") gives
	 * "JOBA_ENDED_OK", and format(COND_JOBA_TO_JOBB, "A", "B") gives "A-TO-B".
	 * COND_EXIT_CODE_FORAMT needs three arguments, so ("JOBA", "1", "2") gives "JOBA_EXIT_1_2",
	 * and passing only two throws MissingFormatArgumentException.
	 */
	public static final String COND_OK_FORAMT = "%s_ENDED_OK";
	public static final String COND_NOTOK_FORAMT = "%s_ENDED_NOTOK";
	public static final String COND_JOBA_TO_JOBB = "%s-TO-%s";
	public static final String COND_DONE_FORAMT = "%s_DONE";
	public static final String COND_EXIT_CODE_FORAMT = "%s_EXIT_%s_%s";
	public static final String COND_NOT_RUN_FORAMT = "MUTEX_%s_%s";
	/**
	 * These two use brace placeholders, not %s. String.format leaves the braces unchanged, so some
	 * other step must replace them.
	 */
	public static final String JOB_STATUS = "{Job/Folder Name}_Status";
	public static final String A_TO_B = "{Job/Folder Name}-TO-{TargetJob:Job/Folder Name}";

	static {
		// Runs once when the class is initialized, before any code can read the map. The keys are
		// the code constants themselves, so changing a code's number also changes its entry, and
		// adding a code requires adding a put here.
		fileDepIdToName.put(JOB_DEP_FILE_EXISTS, "Exists");
		fileDepIdToName.put(JOB_DEP_FILE_NOT_EXISTS, "Does Not Exist");
		fileDepIdToName.put(JOB_DEP_FILE_SIZE_LE, "Size <=");
		fileDepIdToName.put(JOB_DEP_FILE_SIZE_GE, "Size >=");
		fileDepIdToName.put(JOB_DEP_FILE_STABLE, "Stable For DD:HH:MM");
		fileDepIdToName.put(JOB_DEP_FILE_CHANGED, "Has Changed In DD:HH:MM");
	}

}
