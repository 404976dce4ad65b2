/*
 * Holds the string keys that the Dollar Universe conversion code shares. They cover section and
 * CSV file names, column names for resources, rules, management units, uprocs and tasks,
 * String.format patterns for condition and job names, and message IDs for info, warning and error
 * reports, plus rule names and values. The class has no methods and no instance state, and every
 * member is a static field read by class name. The arrays and one comma-joined string fix the
 * order of column names, so moving an entry changes any code that reads them by position.
 */
package com.zaldetra.ctmconvert.dollar_universe;

/**
 * Only static fields; nothing runs beyond field initialisation when the class loads.
 */
public class DollarUniverseGlobals {

	// General UX variables
	public final static String uxAUTOSEL_Variable = "%%uxAUTOSEL";
	public final static String DISABLE = "%%DISABLE";

	// DollarUniverse CSV attributes

	public final static String SESSION_DETAILS = "SessionDetails";
	public final static String TASK = "Task";
	public final static String UPR = "UPR";
	public final static String AGENT_MAPPING = "AgentMapping";
	public final static String RULES = "Rules";
	public final static String RESOURCES = "Resources";
	public final static String CALENDARS = "Calendars";
	public final static String MU_DETAILS = "MUDetails";
	public final static String SAP_DETAILS = "SAPDetails";
	public final static String MU_DEPENDENCIES = "MuDependencies";
	/**
	 * Equals MU_DEPENDENCIES with ".txt" appended; editing one without the other lets the two
	 * drift apart.
	 */
	public final static String MU_DEPENDENCIES_PATH = "MuDependencies.txt";

	/**
	 * File names mix case, as in "session.csv" against "Rules.csv" and "UPR_EXTENSION.csv". On a
	 * case-sensitive file system the exact case must match the file on disk.
	 */
	public final static String CSV_SESSION_FILE = "session.csv";
	public final static String MU_FILE = "mu.csv";
	public final static String RULES_FILE = "Rules.csv";
	public final static String RESOURCES_FILE = "Resources.csv";
	public final static String UPR_FILE = "UPR.csv";
	public final static String UPR_EXTENSION_FILE = "UPR_EXTENSION.csv";
	public final static String CSV_TASK_SESSION_FILE = "task_session.csv";
	public final static String CSV_TASK_UPR_FILE = "task_upr.csv";
	public final static String CSV_SAP_JOBS_FILE = "sap_jobs.csv";

	// resources
	public final static String LOCK = "LOCK";
	public final static String UNLOCK = "UNLOCK";
	public final static String LOCK_FLAG = "LOCK_FLAG";

	public final static String CLEAR = "CLEAR";
	public final static String NOCLEAR = "NOCLEAR";
	public final static String CLEAR_FLAG = "CLEAR_FLAG";

	/**
	 * These lowercase values each match a column name in TASK_ATTRIBUTES: "hold", "mult", "force",
	 * "central", "restart" and "model".
	 */
	public final static String HOLD_FLAG = "hold";
	public final static String MULT_FLAG = "mult";
	public final static String FORCE_FLAG = "force";
	public final static String CENTRAL_FLAG = "central";
	public final static String RESTART_FLAG = "restart";
	public final static String NOMODEL_FLAG = "model";

	/**
	 * Reused below as UPROC_EXT_UPROCNAME, so the extension file's uproc key follows any change to
	 * this value.
	 */
	public final static String PARENT_UPR = "PARENT_UPR";
	public final static String ENTRY_TYPE = "ENTRY_TYPE";

	public final static String AREA = "AREA";
	public final static String EXP = "EXP";
	public final static String SIM = "SIM";
	public final static String INT = "INT";
	public final static String APP = "APP";

	/**
	 * The two constants after this key hold its two candidate values, "A-TO-B" and "JobStatus".
	 */
	public final static String CONDITION_TO_FORMAT = "ConvertToFormat";
	public final static String CONDITION_TO_FORMAT_A_TO_B_VALUE = "A-TO-B";
	public final static String CONDITION_TO_FORMAT_JOBSTATUS_VALUE = "JobStatus";
	public final static String CLEAN_UP_CONDITIONS = "CLEAN_UP_CONDITIONS";

	// Resources
	public final static String RESOURCES_RESOURCENAME = "RES";
	public final static String RESOURCES_LABEL = "LABEL";
	public final static String RESOURCES_NATURE = "NATURE";
	public final static String RESOURCES_FNAME = "FNAME";
	public final static String RESOURCES_DIR = "DIR";
	public final static String RESOURCES_LOCK_FLAG = "LOCK_FLAG";
	public final static String RESOURCES_CLEAR_FLAG = "CLEAR_FLAG";
	public final static String RESOURCES_QT1 = "QT1";
	public final static String RESOURCES_QT2 = "QT2";
	public final static String RESOURCES_FREQ = "FREQ";
	public final static String NODE_NAME = "NODE";
	/**
	 * Eleven resource columns in declaration order, ending with NODE_NAME ("NODE"). final fixes
	 * only the array reference. Any code can still overwrite its elements, and every reader shares
	 * that one array.
	 */
	public final static String[] RESOURCES_ATTRIBUTES = {RESOURCES_RESOURCENAME,
														RESOURCES_LABEL,
														RESOURCES_NATURE,
														RESOURCES_FNAME,
														RESOURCES_DIR,
														RESOURCES_LOCK_FLAG,
														RESOURCES_CLEAR_FLAG,
														RESOURCES_QT1,
														RESOURCES_QT2,
														RESOURCES_FREQ,
                                                        NODE_NAME};

	// Rules
	public final static String RULE_RULENAME = "RUL";
	/**
	 * RULE_LABEL and RESOURCES_LABEL are both "LABEL", so the label key is the same text in both
	 * column sets.
	 */
	public final static String RULE_LABEL = "LABEL";
	public final static String RULE_PERIOD = "PERIOD";
	public final static String RULE_POS = "POS";
	public final static String RULE_AUTHO = "AUTHO";
	public final static String RULE_OFFSET = "OFFSET";
	public final static String RULE_AUTHOD = "AUTHOD";
	public final static String RULE_AUTHOM = "AUTHOM";
	/**
	 * Nine rule columns, ending with the same NODE_NAME as the resource list, so rules and
	 * resources use one node key.
	 */
	public final static String[] RULE_ATTRIBUTES = {RULE_RULENAME,
													RULE_LABEL,
													RULE_PERIOD,
													RULE_POS,
													RULE_AUTHO,
													RULE_OFFSET,
													RULE_AUTHOD,
													RULE_AUTHOM,
                                                    NODE_NAME};

	// Mu
	public final static String MU_MUNAME = "mu";
	public final static String MU_LABEL = "label";
	public final static String MU_TNODE = "tnode";
	public final static String MU_TZ = "tz";
	/**
	 * "node name" with a space is the same text as TASK_NODENAME. UPROC_NODENAME is "node_name"
	 * with an underscore, so the two spellings are not interchangeable.
	 */
	public final static String MU_COMMAND_NODE = "node name";
	/**
	 * MU_ID_SEPARATOR, SESSION_ID_SEPARATOR and TASK_ID_SEPARATOR are all "#". This is the same
	 * character JOB_NAME_FORMAT puts between its two parts.
	 */
	public final static String MU_ID_SEPARATOR = "#";
	/**
	 * Five management-unit columns, in the order mu, label, tnode, tz, node name.
	 */
	public final static String[] MU_ATTRIBUTES = {MU_MUNAME,
										            MU_LABEL,
										            MU_TNODE,
										            MU_TZ,
										            MU_COMMAND_NODE};

	// Uproc
	public final static String UPROC_UPROCNAME = "upr";
	public final static String UPROC_VUPR = "vupr";
	public final static String UPROC_CLASS = "class";
	public final static String UPROC_CLFIL = "clfil";
	public final static String UPROC_LABEL = "label";
	public final static String UPROC_DOM = "dom";
	public final static String UPROC_APPL = "appl";
	public final static String UPROC_UPT = "upt";
	/**
	 * Declared among the uproc keys but not listed in UPROC_ATTRIBUTES; "queue" appears instead
	 * among the names in TASK_ATTRIBUTES.
	 */
	public final static String TASK_BATCH_QUEUE = "queue";
	/**
	 * Private, yet UPROC_ATTRIBUTES includes it, so outside code reaches "shelltype" only through
	 * that array.
	 */
	private final static String UPROC_SHELLTYPE = "shelltype";
	public final static String UPROC_FPERIOD = "fperiod";
	public final static String UPROC_MEMO = "memo";


	public final static String UPROC_NBPER = "nbper";
	public final static String UPROC_INCCLASS = "incclass";
	public final static String UPROC_SUCCESSOR = "successor";
	public final static String UPROC_LAUNCHVAR = "launchvar";
	public final static String UPROC_DEPCON = "depcon";
	public final static String UPROC_INCON = "inccon";
	public final static String UPROC_RESCON = "rescon";
	public final static String UPROC_TERMINS = "termins";
	public final static String UPROC_FORMULA = "formula";
	public final static String UPROC_MAXDUR = "maxdur";
	public final static String UPROC_MINDUR = "mindur";
	public final static String UPROC_MAXWDUR = "maxwdur";

	/**
	 * The three step keys begin with "sap_xbp2", so a prefix test on that value would also match
	 * them. The same holds for the mssql, rest, soap, oapp and ejb groups below.
	 */
	public final static String UPROC_SAP_XBP2 = "sap_xbp2";
	public final static String UPROC_SAP_XBP2_STEP = "sap_xbp2_step";
	public final static String UPROC_SAP_XBP2_STEP_PR = "sap_xbp2_step_pr";
	public final static String UPROC_SAP_XBP2_STEP_AR = "sap_xbp2_step_ar";

	public final static String UPROC_SAP_PCHAIN = "sap_pchain";
	public final static String UPROC_SAP_IPACK = "sap_ipack";

	public final static String UPROC_FTP_GET = "ftp_get";
	public final static String UPROC_FTP_PUT = "ftp_put";

	public final static String UPROC_SCRIPT = "script";

	public final static String UPROC_CREATE_PARAM = "create_param";
	public final static String UPROC_UPR_STATUS = "upr_status";

	public final static String UPROC_OAPP_PGM = "oapp_pgm";
	public final static String UPROC_OAPP_PGM_PRINTOP = "oapp_pgm_printop";
	public final static String UPROC_OAPP_PGM_PARAM = "oapp_pgm_param";
	public final static String UPROC_OAPP_SET = "oapp_set";
	public final static String UPROC_OAPP_SET_PRINTOP = "oapp_set_printop";
	public final static String UPROC_OAPP_SET_PARAM = "oapp_set_param";

	public final static String UPROC_MSSQL = "mssql";
	public final static String UPROC_MSSQL_NOTIF_EMAIL = "mssql_notif_email";
	public final static String UPROC_MSSQL_NOTIF_PAGE = "mssql_notif_page";
	public final static String UPROC_MSSQL_NOTIF_EVENTLOG = "mssql_notif_eventlog";
	public final static String UPROC_MSSQL_STEP = "mssql_step";
	public final static String UPROC_MSSQL_STEP_ADV = "mssql_step_adv";
	public final static String UPROC_MSSQL_REF = "mssql_ref";

	public final static String UPROC_REST = "rest";
	public final static String UPROC_REST_HEADER = "rest_header";
	public final static String UPROC_REST_URLPRM = "rest_urlprm";
	public final static String UPROC_REST_FILPRM = "rest_filprm";
	public final static String UPROC_REST_BODY = "rest_body";
	public final static String UPROC_REST_STATUS = "rest_status";
	public final static String UPROC_REST_OUTPUT = "rest_output";

	public final static String UPROC_SOAP = "soap";
	public final static String UPROC_SOAP_CONF = "soap_conf";
	public final static String UPROC_SOAP_STATUS = "soap_status";
	public final static String UPROC_SOAP_INPUT = "soap_input";
	public final static String UPROC_SOAP_OUTPUT = "soap_output";

	public final static String UPROC_EJB = "ejb";
	public final static String UPROC_EJB_PARAM = "ejb_param";

	public final static String UPROC_NOTIFY = "notify";
	public final static String UPROC_DEFSEV = "defsev";
	public final static String UPROC_DEFINFO = "definfo";

	public final static String UPROC_COMMAND = "command";
	public final static String UPROC_EXECDIR = "execdir";
	public final static String UPROC_SHELL = "shell";
	public final static String UPROC_SHELLARG = "shellarg";
	public final static String UPROC_NOINTERACTIVE = "nointeractive";

	public final static String UPROC_RETRY = "retry";
	public final static String UPROC_NODENAME = "node_name";
	/**
	 * Alias of MU_MUNAME, so the rescon mu key is "mu" and follows any change to MU_MUNAME.
	 */
	public final static String UPROC_RESCON_MU_MUNAME = MU_MUNAME;

	public final static String MU_VALUE_SAME = "same";

	/**
	 * Seventy-one uproc columns, not in declaration order. execdir, shell, shellarg and
	 * nointeractive come right after nbper, and command, retry and node_name close the list.
	 * Positional code must follow this array, not the field order above.
	 */
	public final static String[] UPROC_ATTRIBUTES = {UPROC_UPROCNAME,
															UPROC_VUPR,
															UPROC_CLASS,
															UPROC_CLFIL,
															UPROC_LABEL,
															UPROC_DOM,
															UPROC_APPL,
															UPROC_UPT,
															UPROC_SHELLTYPE,
															UPROC_FPERIOD,
															UPROC_MEMO,
															UPROC_NBPER,
                                                            UPROC_EXECDIR,
                                                            UPROC_SHELL,
                                                            UPROC_SHELLARG,
                                                            UPROC_NOINTERACTIVE,
															UPROC_INCCLASS,
															UPROC_SUCCESSOR,
															UPROC_LAUNCHVAR,
															UPROC_DEPCON,
															UPROC_INCON,
															UPROC_RESCON,
															UPROC_TERMINS,
															UPROC_FORMULA,
															UPROC_MAXDUR,
															UPROC_MINDUR,
															UPROC_MAXWDUR,
															UPROC_SAP_XBP2,
															UPROC_SAP_XBP2_STEP,
															UPROC_SAP_XBP2_STEP_PR,
															UPROC_SAP_XBP2_STEP_AR,
															UPROC_SAP_PCHAIN,
															UPROC_SAP_IPACK,
                                                            UPROC_FTP_GET,
                                                            UPROC_FTP_PUT,
                                                            UPROC_SCRIPT,
	                                                        UPROC_CREATE_PARAM,
                                                            UPROC_UPR_STATUS,
                                                            UPROC_OAPP_PGM,
                                                            UPROC_OAPP_PGM_PRINTOP,
                                                            UPROC_OAPP_PGM_PARAM,
                                                            UPROC_OAPP_SET,
                                                            UPROC_OAPP_SET_PRINTOP,
                                                            UPROC_OAPP_SET_PARAM,
                                                            UPROC_MSSQL,
                                                            UPROC_MSSQL_NOTIF_EMAIL,
                                                            UPROC_MSSQL_NOTIF_PAGE,
                                                            UPROC_MSSQL_NOTIF_EVENTLOG,
                                                            UPROC_MSSQL_STEP,
                                                            UPROC_MSSQL_STEP_ADV,
                                                            UPROC_MSSQL_REF,
                                                            UPROC_REST,
                                                            UPROC_REST_HEADER,
                                                            UPROC_REST_URLPRM,
                                                            UPROC_REST_FILPRM,
                                                            UPROC_REST_BODY,
                                                            UPROC_REST_STATUS,
                                                            UPROC_REST_OUTPUT,
                                                            UPROC_SOAP,
                                                            UPROC_SOAP_CONF,
                                                            UPROC_SOAP_STATUS,
                                                            UPROC_SOAP_INPUT,
                                                            UPROC_SOAP_OUTPUT,
                                                            UPROC_EJB,
                                                            UPROC_EJB_PARAM,
                                                            UPROC_NOTIFY,
                                                            UPROC_DEFSEV,
                                                            UPROC_DEFINFO,
                                                            UPROC_COMMAND,
                                                            UPROC_RETRY,
                                                            UPROC_NODENAME};

	public final static String UPROC_EXT_UPROCNAME = PARENT_UPR;
	/**
	 * Empty, so any loop over extension columns runs zero times; UPROC_EXT_UPROCNAME is the only
	 * extension key defined.
	 */
	public final static String[] UPROC_EXT_ATTRIBUTES = {};

	// Session
	public final static String SESSION_ID_SEPARATOR = "#";
	/**
	 * SESSION_ID and TASK_ID share the text "ID", and SESSION_SESSIONNAME and TASK_SESSION share
	 * "ses", so these keys collide if session and task values sit in one map.
	 */
	public final static String SESSION_ID = "ID";
	public final static String SESSION_SESSIONNAME = "ses";
	public final static String SESSION_HEADER = "header";
	public final static String SESSION_NUM_F = "NumF";
	public final static String SESSION_NUM_S = "NumS";
	public final static String SESSION_PATH = "Path";
	public final static String SESSION_FATHER = "Father";
	public final static String SESSION_SON = "Son";
	/**
	 * The slash belongs to the key itself and must be matched as written.
	 */
	public final static String SESSION_HDP_MU = "HDP/MU";

	// Task
	public final static String TASK_SESSION = "ses";
	public final static String TASK_ID = "ID";
	public final static String TASK_TYPE = "type";
	public final static String TASK_UPROC = "upr";
	public final static String TASK_MU = "mu";
	public final static String TASK_NODENAME = "node name";
	public final static String TASK_OFFSET = "offset";
	/**
	 * One comma-joined string rather than an array. Splitting on "," gives 43 names, from "ID" to
	 * "node name". The last name keeps its inner space, so splitting on whitespace gives a wrong
	 * count. DAILY_WINDOW, MULTI_WINDOW, RELAUNCH_WINDOW, PROVOKED_WINDOW, CYCLICAL_WINDOW and the
	 * seven weekday keys all name entries of this list.
	 */
	public final static String TASK_ATTRIBUTES = "ID,ses,vses,upr,vupr,mu,model,type,printer,queue,prty,user,offset,hold,force,central,restart,serial,parallel,mult,pdate,rule,sdate,prlw,autorel,history,edate,xdate,exclusion,dalw,mon,tue,wed,thu,fri,sat,sun,mulw,elapse,relw,cyclical,launchvar,node name";
	public final static String DAILY_WINDOW = "dalw";
	public final static String CYCLICAL_WINDOW = "cyclical";
	public final static String MULTI_WINDOW = "mulw";
	/**
	 * Unlike the other window constants, "emptyMultiWindow" is not one of the names in
	 * TASK_ATTRIBUTES.
	 */
	public final static String RULE_WINDOW = "emptyMultiWindow";
	public final static String RELAUNCH_WINDOW = "relw";
	public final static String PROVOKED_WINDOW = "prlw";
	/**
	 * Weekdays are declared here Monday, Sunday, Tuesday onward. Order does not matter for
	 * separate fields; TASK_ATTRIBUTES lists them mon through sun.
	 */
	public final static String MONDAY = "mon";
	public final static String SUNDAY = "sun";
	public final static String TUESDAY = "tue";
	public final static String WEDNESDAY = "wed";
	public final static String THURSDAY = "thu";
	public final static String FRIDAY = "fri";
	public final static String SATURDAY = "sat";
	public final static String SAP_UX_JOBNAME = "UX_JOBNAME";

	//A-TO-B value
	public static String COND_NAME_FORMAT = "%s_TO_%s@%s#%s#%s_ENDED_%s";
	/**
	 * Also six placeholders: arguments "a" to "f" give "a#b#c#d#e_f".
	 */
	public static String UPR_COND_NAME_FORMAT = "%s#%s#%s#%s#%s_%s";
	public final static String JOBA_TO_JOBB_PART = "%s_%s";
	public final static String JOBA_TO_JOBB_COND_SEPERATOR = "-TO-";
	/**
	 * Concatenation makes this "%s_%s-TO-%s_%s", taking four arguments: "S", "A", "S", "B" gives
	 * "S_A-TO-S_B". GLOBAL_JOBA_TO_JOBB_FORMAT keeps only the separator between two plain parts,
	 * so "A", "B" gives "A-TO-B".
	 */
	public final static String JOBA_TO_JOBB_FORMAT = JOBA_TO_JOBB_PART+JOBA_TO_JOBB_COND_SEPERATOR+JOBA_TO_JOBB_PART;
	public final static String GLOBAL_JOBA_TO_JOBB_FORMAT = "%s-TO-%s";

	/**
	 * Three arguments each. "a", "b", "c" gives "FILE_RES_a_b_c" here and "FILE_RES_a_b_TO_c" with
	 * the new format.
	 */
	public static String FW_COND_NAME_FORMAT = "FILE_RES_%s_%s_%s";
	public static String FW_COND_NAME_NEW_FORMAT = "FILE_RES_%s_%s_TO_%s";

	/**
	 * One argument each. With "F" the three patterns give "END-FOLDER_F", "F_END_FOLDER_FOR_FW"
	 * and "F_TO_END_FOLDER_FOR_FW".
	 */
	public static String END_FOLDER_JOB_NAME_FORMAT = "END-FOLDER_%s";
	public static String END_FOLDER_COND_NAME_FORMAT_TRIGGERED_BY_FW = "%s_END_FOLDER_FOR_FW";
	public static String END_FOLDER_COND_NAME_NEW_FORMAT_TRIGGERED_BY_FW = "%s_TO_END_FOLDER_FOR_FW";


	/**
	 * The description is a pattern too; its single %s is filled by String.format, as in
	 * END_FOLDER_JOB_DESCRIPTION_TRIGGERED_BY_FOLDER_JOBS below.
	 */
	public static String END_FOLDER_JOB_DESCRIPTION = "this job was triggered by file watcher job %s to end the folder.";

	public static String CONTAINS_FW_JOB = "containsFWjob";
	public static String END_FOLDER_JOB_DESCRIPTION_TRIGGERED_BY_FOLDER_JOBS = "this job is triggered by jobs in %s folder, to end the folder.";
	/**
	 * Two arguments. "F", "J" gives "F_J_END_FOLDER", and the new format gives
	 * "F_J_TO_END_FOLDER".
	 */
	public static String END_FOLDER_COND_NAME_FORMAT_TRIGGERED_BY_JOBS = "%s_%s_END_FOLDER";
	public static String END_FOLDER_COND_NAME_NEW_FORMAT_TRIGGERED_BY_JOBS = "%s_%s_TO_END_FOLDER";
	/**
	 * Two arguments joined by "#": "S", "J" gives "S#J".
	 */
	public static String JOB_NAME_FORMAT = "%s#%s";
	public final static String TASK_USER = "user";

	//Filter CSV columns
	public final static String FILTER_SESSION_NAME = "Session Name";
	public final static String FILTER_USER_NAME = "User Name";
	public final static String FILTER_MU_NAME = "MU Name";

	public final static String TASK_ID_SEPARATOR = "#";

	/**
	 * Two arguments joined by "@": "J", "S" gives "J@S".
	 */
	public final static String ORIGINAL_JOB_ID_FORMAT = "%s@%s";

	// INFO Messages
	public final static String MSGID_UPR_INVALID_FORMULA_ELEMENT = "INF7001";
	public final static String MSGID_UPR_UNSUPPORTED_PDATE = "INF7002";
	public final static String MSGID_UPR_DEPCON_SESSION_SAMERUN = "INF7003";
	public final static String MSGID_INF_ZERO_RESOURCE_NOT_CONVERTED = "INF7004";
	public final static String MSGID_UPR_UNSUPPORTED_DEPCON_FLAG = "INF7005";
	public final static String MSGID_INCCON_TO_CTRL_RESOURCE = "INF7006";
	public final static String MSGID_AUTOEDIT_NOT_DEFINED = "INF7007";
	public final static String MSGID_UNSUPPORTED_TASK_LAUNCH_WINDOW_TYPE = "INF7008";
	public final static String MSGID_INF_TIME_WINDOW_CROSSES_NEW_DAY = "INF7009";
	public final static String MSGID_INF_TASK_OFSSET_FORECAST_REPORT = "INF7010";
	public final static String MSGID_INF_MU_SAME_IGNORED = "INF7011";

	// WARNINGS
	public final static String MSGID_SESSION_JOBNAME_NOT_FOUND = "WRN7001";
	public final static String MSGID_UPR_DEP_JOB_EMPTY = "WRN7002";
	public final static String MSGID_UPR_UNSUPPORTED_DTYPE = "WRN7003";
	public final static String MSGID_UPR_FORMULA_NESTING = "WRN7004";
	public final static String MSGID_UPR_NOT_CONDITION = "WRN7005";
	public final static String MSGID_UPR_UNSUPPORTED_HDP_DEPCON_MU = "WRN7006";
	public final static String MSGID_UPR_UNSUPPORTED_DEPCON_STATUS = "WRN7007";
	public final static String MSGID_WRN_RESOURCE_CONVERSION_FAILED = "WRN7008";
	public final static String MSGID_WRN_NOTIFY_CONVERSION_FAILED = "WRN7009";
	public final static String MSGID_WRN_RETRY_ILLEGAL_PARAMETER = "WRN7010";
	public final static String MSGID_WRN_MULTIPLE_DAY_MASKS = "WRN7011";
	public final static String MSGID_WRN_UNSUPPORTED_PERIOD = "WRN7012";
	public final static String MSGID_WRN_DEFAULT_UNSUPPORTED_RES_ATTR = "WRN7013";
	public final static String MSGID_WRN_ILLEGAL_TIME_ZONE_FORMAT = "WRN7014";
	public final static String MSGID_WRN_UNDEFINED_TIME_ZONE = "WRN7015";

	public final static String MSGID_WRN_TASK_TYPE_NOT_SUPPORTED = "WRN7017";
	public final static String MSGID_WRN_TASK_LAUNCH_WINDOW_NOT_CONVERTED = "WRN7018";
	public final static String MSGID_WRN_TASK_LAUNCH_WINDOW_IS_ZERO = "WRN7019";
	public final static String MSGID_WRN_NO_DEFINITION_FOR_RULE = "WRN7020";
	public final static String MSGID_WRN_SAP_DETAILS_NOT_FOUND = "WRN7021";
	public final static String MSGID_WRN_SAP_PARAMETER_WAS_NOT_CONVERTED = "WRN7022";
	public final static String MSGID_WRN_NODE_GROUP_DECLARED_MORE_THAN_ONCE_WITH_DIFFERENT_NODES = "WRN7023";
	public final static String MSGID_WRN_MU_NOT_FOUND = "WRN7024";
	public final static String MSGID_UPR_UNSUPPORTED_HDP_INCCON_MU = "WRN7025";
	public final static String MSGID_WRN_MULTIPLE_RULE = "WRN7027";
	public final static String MSGID_WRN_MULTIPLE_SAP_STEPS_FOUND = "WRN7028";
	public final static String MSGID_WRN_UNSUPPORTED_STEP_ATTR_FOUND = "WRN7029";
	/**
	 * These two names lack the MSGID_ prefix but hold WRN codes like the other warnings.
	 */
	public final static String TASK_LAUNCH_WINDOW_TOLARANCE_BIGGER_THEN_MAX_CONTROLM_TOLARANCE = "WRN7030";
	public final static String UNSUPPORTED_MULTILAUNCH_WINDOW = "WRN7033";
	public final static String MSGID_WRN_UNSUPPORTED_RES_ATTR = "WRN7034";
	public final static String MSGID_WRN_UNSUPPORTED_FATAL_ATTR = "WRN7035";
	public final static String MSGID_WRN_UNSUPPORTED_UPT = "WRN7036";
	public final static String MSGID_WRN_UNSUPPORTED_RULE_OFFSET = "WRN7037";
	public final static String MSGID_WRN_LAUNCH_WINDOW_MULTIPLE_FROM = "WRN7038";
	public final static String MSGID_WRN_UNSUPPORTED_MULTIPLE_LAUNCH_WINDOW_ATTR = "WRN7039";
	public final static String MSGID_WRN_CYCLIC_ENTITY_WITH_TIME_WINDOW_CROSSES_NEW_DAY = "WRN7040";
	public final static String MSGID_WRN_UNSUPPORTED_TASK_OFFSET_VALUE = "WRN7041";
	public final static String MSGID_WRN_UNSUPPORTED_TASK_OFFSET_VALUE_WITH_FROM_NPD_TO_MIDNIGHT = "WRN7042";
	public final static String MSGID_WRN_UNSUPPORTED_TASK_OFFSET_VALUE_WITH_NULL_EMPTY_FROM = "WRN7043";
	public final static String MSGID_WRN_UNSUPPORTED_NOTIFY_REFUSED = "WRN7044";
	public final static String MSGID_WRN_TIMEOVERRUN_WITHOUT_TOTIME = "WRN7045";
	public final static String MSGID_WRN_TOTIME_CROSS_NEWDAY = "WRN7046";
	public final static String MSGID_WRN_SESSION_WITHOUT_TASK = "WRN7047";

	// ERRORS
	public final static String MSGID_ERR_SESSION_HEADER_NOT_FOUND = "ERR7001";
	public final static String MSGID_ERR_ILLEGAL_UPT = "ERR7002";
	public final static String MSGID_ERR_UPR_NOT_FOUND = "ERR7003";
	public final static String MSGID_ERR_SESSION_UPROC_HEADER_NOT_FOUND = "ERR7004";

	// rules
	public final static String RULES_GROUP_NAME_DOLLAR_UNIVERSE_GROUP = "DOLLAR UNIVERSE rules";

	public final static String RULES_JOBNAME_DOLLAR_UNIVERSE = "JOBNAME";
	public final static String RULE_NAME_GROUP_STANDALONE_JOBS_IN_ONE_TABLE = "GROUP_STANDALONE_JOBS_IN_ONE_TABLE";
	public final static String RULE_NAME_FIRST_DAY_OF_WEEK = "FIRST_DAY_OF_WEEK";
	/**
	 * Two distinct values declared beside RULE_NAME_GROUP_STANDALONE_JOBS_IN_ONE_TABLE.
	 */
	public final static String RULE_VALUE_ONE_TO_ALL = "OneTable";
	public final static String RULE_VALUE_ONE_FOR_EACH = "TableForEach";

	public final static String RULE_NAME_CONVERT_UPROCS_WITHOUT_A_TASK = "ConvertUPROCsWithoutATask";
	public final static String RULE_NAME_CONVERT_ONLY_ENABLE_TASK = "ConvertEnableTask";
	public final static String RULE_NAME_CONVERT_EQUAL_PRIORITIES = "CONVERT_EQUAL_PRIORITIES";
	public final static String TIMEZONE = "TIMEZONE";
	/**
	 * The value "CONVERT" is declared apart from its rule name RULE_NAME_CONVERT_EQUAL_PRIORITIES
	 * above.
	 */
	public final static String RULE_VALUE_CONVERT_EQUAL_PRIORITIES = "CONVERT";

	public final static String RULE_NAME_DATE_FORMAT = "DATE_FORMAT";
	public final static String RULE_NAME_NEWDAY = "NEWDAY";

	public static final String HDP_RULES_GROUP = "HDP";
	public static final String HDP_ADD_CONDITIONS_RULE_NAME = "shouldCreateLinkConditionsForHdpJobs";
	public static final String HDP_ORDERING_DESTINATION_RULE_NAME = "messageDesitination";

	public final static String SESSIONS_WITHOUT_A_TASK = "SessionsWithoutATask";
	/**
	 * StandAloneJobsWithoutScheduling starts with "_", so appending it to StandAloneJobs gives
	 * "StandAloneJobs_WithoutScheduling".
	 */
	public static final String StandAloneJobs = "StandAloneJobs";
	public static final String StandAloneJobsWithoutScheduling = "_WithoutScheduling";
	public static final String TemplateJobs = "TemplateJobs";
	/**
	 * Ends with "_", so appending a name such as "X" gives "EXP_TemplateJobs_X". Its leading "EXP"
	 * is the same text as the EXP constant.
	 */
	public static final String TemplateJobs_Folder_Name = "EXP_TemplateJobs_";
	public static final String RULE_NAME_ENABLE_REFERENCE_FOLDERS = "enableReferenceFolders";
	public static final String IsTemplateSubFolder = "isTemplateSubFolder";
	public static final String RULE_NAME_REMOVE_HEADERS_AND_TRAILERS_JOBS = "removeHeadersAndTrailers";
}
