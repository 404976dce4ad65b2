package com.zaldetra.ctmconvert.autosys;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Final and made only of static members, so it is read through the class name and cannot be
 * subclassed; the nested classes group keys for particular job types under their own names.
 */
public final class AutosysGlobals {

	/**
	 * Attribute keys are lowercase with underscores exactly as written, and String.equals against
	 * them is case-sensitive, so input must use this spelling or be normalised first.
	 */
	public static final String ALARM_IF_FAIL = "alarm_if_fail";

	public static final String AUTO_DELETE = "auto_delete";

	public static final String AUTO_HOLD = "auto_hold";

	public static final String AVG_RUNTIME = "avg_runtime";

	public static final String BOX_FAILURE = "box_failure";

	public static final String BOX_NAME = "box_name";

	public static final String BOX_SUCCESS = "box_success";

	public static final String BOX_TERMINATOR = "box_terminator";

	public static final String CHK_FILES = "chk_files";

	public static final String COMMAND = "command";

	public static final String CONDITION = "condition";

	public static final String DATE_CONDITIONS = "date_conditions";

	public static final String DAYS_OF_WEEK = "days_of_week";

	public static final String DELETE_BOX = "delete_box";

	public static final String DELETE_JOB = "delete_job";

	public static final String DESCRIPTION = "description";

	public static final String EXCLUDE_CALENDAR = "exclude_calendar";

	public static final String HEARTBEAT_INTERVAL = "heartbeat_interval";

	public static final String INSERT_JOB = "insert_job";

	public static final String JOB_LOAD = "job_load";

	public static final String JOB_TERMINATOR = "job_terminator";

	public static final String JOB_TYPE = "job_type";

	public static final String MACHINE = "machine";

	public static final String MAX_EXIT_SUCCESS = "max_exit_success";

	public static final String MAX_RUN_ALARM = "max_run_alarm";

	public static final String MIN_RUN_ALARM = "min_run_alarm";

	public static final String MUST_START_TIMES = "must_start_times";

	public static final String MUST_COMPLETE_TIMES = "must_complete_times";
	
	public static final String N_RETRYS = "n_retrys";

	public static final String OVERRIDE_JOB = "override_job";

	public static final String OWNER = "owner";

	public static final String PERMISSION = "permission";

	public static final String PRIORITY = "priority"; 
	
	public static final String PROFILE = "profile";

	public static final String RUN_CALENDAR = "run_calendar";

	public static final String RUN_WINDOW = "run_window";

	public static final String START_MINS = "start_mins";

	public static final String START_TIMES = "start_times";

	public static final String STD_ERR_FILE = "std_err_file";

	public static final String STD_IN_FILE = "std_in_file";

	public static final String STD_OUT_FILE = "std_out_file";

	public static final String TERM_RUN_TIME = "term_run_time";

	public static final String TIMEZONE = "timezone";

	public static final String UPDATE_JOB = "update_job";

	public static final String WATCH_FILE = "watch_file";

	public static final String WATCH_FILE_MIN_SIZE = "watch_file_min_size";

	public static final String WATCH_INTERVAL = "watch_interval";

	public static final String GROUP = "group";
	
	public static final String APPLICATION = "application";
	
	public static final String RESOURCES = "resources";
		
	public static final String ENVVARS = "envvars";
	
	public static final String SUCCESS_CODES = "success_codes";
	
	/**
	 * Unanchored alternation for the operators joining condition sub-expressions, with no \s
	 * padding; it accepts exactly and, AND, or, OR, &&, & and |, so mixed case such as "And" is
	 * not matched. Because && is listed before &, a find on "a && b" returns "&&" as one match
	 * rather than two single ampersands.
	 */
	public static final String COND_OPS_SUB_EXPR = "(and|AND|OR|or|&&|&|\\|)";
	
	public static final String JCL_MEMBER = "jcl_member";
	
	public static final String JCL_LIBRARY = "jcl_library";
	
	/**
	 * The OMTF_ prefix exists only in these field names; the key strings themselves, such as
	 * text_file_name, carry no such prefix.
	 */
	public static final String OMTF_TEXT_FILE_NAME = "text_file_name";
	
	public static final String OMTF_TEXT_FILE_MODE = "text_file_mode";
	
	/**
	 * Unlike the keys around it this is a capitalised value, so an exact comparison rejects "line"
	 * or "LINE".
	 */
	public static final String OMTF_TEXT_FILE_MODE_LINE = "Line";
	
	public static final String OMTF_MONITOR_MODE = "monitor_mode";
	
	public static final String OMTF_MONITOR_MODE_NOW = "Now";
	
	public static final String OMTF_TEXT_FILE_FILTER = "text_file_filter";
	
	public static final String OMTF_UPPER_BOUNDARY = "upper_boundary";
	
	public static final String OMTF_LOWER_BOUNDARY = "lower_boundary";
	
	public static final String OMTF_TEXT_FILE_FILTER_EXISTS = "text_file_filter_exists";

	/**
	 * Stored as the text "0", not the int 0, so it only ever equals a String holding that single
	 * digit.
	 */
	public static final String OMTF_TEXT_FILE_FILTER_DOESNT_EXISTS_VALUE = "0";

	public static final String USE_PARENT = "use_parent";

	/**
	 * Field name and value differ here: HTTP_URL holds the key provider_url, and HTTP_REQUEST
	 * below holds invocation_type.
	 */
	public static final String HTTP_URL = "provider_url";

	public static final String HTTP_REQUEST = "invocation_type";
	
	public static final String CON_PROFILE_DEFAULT_VALUE = "DEF_CON_PROFILE";
	
	public static final String NOTIFICATION_EMAILADDRESS = "notification_emailaddress";
	
	public static final String NOTIFICATION_MSG = "notification_msg";
	
	public static final String SEND_NOTIFICATION = "send_notification";

	public static final String NOTIFICATION_ID = "notification_id";
	
	public static final String ALARM_IF_TERMINATED = "alarm_if_terminated";
	
	public static final String NOTIFICATION_EMAILADDRESS_ON_SUCESS = "notification_emailaddress_on_success";
	
	public static final String NOTIFICATION_EMAILADDRESS_ON_FAILURE = "notification_emailaddress_on_failure";

	/**
	 * The four-letter text NULL, distinct from a Java null reference: NULL_VALUE.equals(null) is
	 * false, and only the literal text compares equal.
	 */
	public static final String NULL_VALUE = "NULL";
	
	/** The following define the supported Autosys job types */
	public static final String JOB_TYPE_COMMAND = "c";

	/**
	 * The command, box and file-watcher codes are single letters while the other codes are words;
	 * all are lowercase, so a case-sensitive contains on SUPPORTED_JOB_TYPES does not find "B".
	 */
	public static final String JOB_TYPE_BOX = "b";

	public static final String JOB_TYPE_FILEWATCH = "f";
	
	public static final String JOB_TYPE_FTP = "ftp";
	
	public static final String JOB_TYPE_SCP = "scp";
	
	public static final String JOB_TYPE_OMTF = "omtf";
	
	public static final String JOB_TYPE_I5 = "i5";
	
	public static final String JOB_TYPE_ZOS = "zos";
	
	public static final String JOB_TYPE_HTTP = "http";
	
	
	/**
	 * Fourteen-entry list built by List.of when the class loads, so add or remove throws
	 * UnsupportedOperationException. The entries ftp, scp, sapjc, sap, sapbwpc, dbproc and sql are
	 * written as literals even though constants with equal values exist (JOB_TYPE_FTP,
	 * JOB_TYPE_SCP and the nested Sap, SapBW and SQL classes), so changing one of those constants'
	 * values leaves this list unchanged.
	 */
	public static final java.util.List<String> SUPPORTED_JOB_TYPES = List.of("ftp", "scp", "sapjc", "sap", "sapbwpc",
			"dbproc", "sql", JOB_TYPE_BOX, JOB_TYPE_FILEWATCH, JOB_TYPE_COMMAND, JOB_TYPE_OMTF, JOB_TYPE_I5, JOB_TYPE_ZOS,JOB_TYPE_HTTP);

	/** Represents the expression for a predecessor with (success) condition. */
	public static final String COND_SUCC_EXPR = "\\s*(success|s)\\s*";

	/** Represents the expression for a predecessor with (fail) condition. */
	private static final String COND_FAIL_EXPR = "fail|failure|f";

	/** Represents the expression for a predecessor with (terminated) condition. */
	private static final String COND_TERMINATED_EXPR = "terminated|t";

	/** Represents the expression for a predecessor with (fail) or (terminated) condition. */
	public static final String COND_FAIL_OR_TERMINATED_EXPR = "\\s*(" + COND_FAIL_EXPR + "|" + COND_TERMINATED_EXPR
			+ ")\\s*";

	/** Represents the expression for a predecessor with (done) condition. */
	public static final String COND_DONE_EXPR = "\\s*(done|d)\\s*";

	/** Represents the expression for a predecessor condition notRunning. */
	public static final String COND_NOT_RUN_EXPR = "\\s*(not ?running|n)\\s*";

	/** Represents the expression for a predecessor condition with exit code. */
	public static final String COND_EXIT_CODE_EXPR = "\\s*(exitcode|e)\\s*";

	/** Represents a general condition. */
	public static final String COND_VAR_EXPR = "\\s*(v|value|VALUE|V)\\s*";

	

	/** Represents the format of a event for a successful condition (when there is an actual predecessor). */ 
	public static final String COND_OK_FORAMT = "%s_ENDED_OK";

	/** Represents the format of a event for a failed condition (when there is an actual predecessor). */
	public static final String COND_NOTOK_FORAMT = "%s_ENDED_NOTOK";
	
	/** Represents the format of a event for a conditions with predecessor and target job names. */
	public static final String COND_JOBA_TO_JOBB = "%s-TO-%s";
	
	/** Represents the format of a event for done conditions (when there is an actual predecessor). */
	public static final String COND_DONE_FORAMT = "%s_DONE";
	
	/** Represents the format of a event for a condition with exit code (when there is an actual predecessor). */
	public static final String COND_EXIT_CODE_FORAMT = "%s_EXIT_%s_%s";
			
	/** Represents the format of a mutex for a not running condition. */
	public static final String COND_NOT_RUN_FORAMT = "MUTEX_%s_%s";
		
	/** Represents the format of a condition Job Status  */
	public static final String JOB_STATUS = "{Job/Folder Name}_Status";
	
	/** Represents the format of a incondition  */
	public static final String A_TO_B = "{Job/Folder Name}-TO-{TargetJob:Job/Folder Name}";
			
	// file names
	public static final String CSV_JIL_FILE = "jil.csv";

	/**
	 * File names carry no directory part, and their case matters on case-sensitive file systems:
	 * JIL_FILE ends in .JIL while CSV_JIL_FILE is all lowercase.
	 */
	public static final String JIL_FILE = "AutosysJil.JIL";

	public static final String TZO_FILE = "AutosysTz.TZO";
	
	public static final String CALENDAR_FILE = "AutosysCalendars.CAL";
	
	public static final String EXTENDED_CALENDAR_FILE = "ExtendedCalendars.CAL";
	
	public static final String GLOBAL_VARIABLES_FILE = "GlobalVariables.txt";
	
	public static final int ROW_LENGTH = 100;

	/**
	 * Thirty-one utility command names sorted in ASCII order, where underscore sorts before
	 * letters, so auto_svcdesk precedes autoaggr. Being protected in a final class, it is visible
	 * only within this package; final fixes the array reference, not its slots.
	 */
	protected static final String[] UTILS_ARRAY = { "archive_events",
			"as_info",
			"as_safetool", 
			"as_server", 
			"auto_svcdesk",
			"autoaggr", 
			"autocal_asc", 
			"autodwp", 
			"autoflags", 
			"autoping",
			"autorep", 
			"autosec_test", 
			"autostatad", 
			"autostatus",
			"autosys_secure", 
			"autosyslog", 
			"autotimezone", 
			"autotrack", 
			"chase",
			"chk_auto_up", 
			"clean_files", 
			"cron2jil", 
			"eventor", 
			"jil", 
			"job_delete",
			"job_depends", 
			"monbro", 
			"sendevent", 
			"time0", 
			"xql", 
			"zql" };

	/**
	 * Warning IDs ascend in declaration order from WRN4002; the text is a message's only identity,
	 * so reusing a number would make two constants equal.
	 */
	public static final String WRN_UNCONVERTIBLE_ATTR = "WRN4002";

	public static final String WRN_TIME_WINDOW_TO_DEF = "WRN4003";

	public static final String WRN_ATTR_COMBO = "WRN4004";

	public static final String WRN_DIGITS_ONLY = "WRN4005";

	public static final String WRN_INVALID_ATTR_FOR_GROUP_ENT = "WRN4006";
	
	public static final String WRN_UCONVERTED_COND = "WRN4007";
	
	public static final String WRN_UNCONVERTIBLE_AUOTOEDIT = "WRN4008";

	public static final String WRN_UNCONVERTIBLE_TIMEZONE = "WRN4009";

	public static final String WRN_UNSUPPORTED_BUILTIN_AUTOEDIT = "WRN4010";
	
	public static final String WRN_UNSUPPORTED_SAP_PARAMETER = "WRN4011";
	
	public static final String WRN_COND_NESTING = "WRN4012";
	
	public static final String WRN_MISSING_INFO_PACKAGE_DESCRIPTION = "WRN4013";
	
	public static final String WRN_TOO_MANY_SAP_STEPS = "WRN4014";

	public static final String WRN_INVALID_SAP_PARAMETER_VALUE = "WRN4015";
	
	public static final String WRN_EXT_CAL_UNCOVERTED_COND = "WRN4016";

	public static final String WRN_EXT_CAL_NON_WORKDAY_IGNORED = "WRN4017";

	public static final String WRN_EXT_CAL_CYCCAL_IGNORED = "WRN4018";

	
	/**
	 * WRN_UNSUPPORTED_COMMAND_n holds WRN(4020+n) for n from 0 to 30, e.g. _7 is WRN4027 and _30
	 * is WRN4050, and the next constant continues at WRN4051.
	 */
	public static final String WRN_UNSUPPORTED_COMMAND_0 = "WRN4020";
	public static final String WRN_UNSUPPORTED_COMMAND_1 = "WRN4021";
	public static final String WRN_UNSUPPORTED_COMMAND_2 = "WRN4022";
	public static final String WRN_UNSUPPORTED_COMMAND_3 = "WRN4023";
	public static final String WRN_UNSUPPORTED_COMMAND_4 = "WRN4024";
	public static final String WRN_UNSUPPORTED_COMMAND_5 = "WRN4025";
	public static final String WRN_UNSUPPORTED_COMMAND_6 = "WRN4026";
	public static final String WRN_UNSUPPORTED_COMMAND_7 = "WRN4027";
	public static final String WRN_UNSUPPORTED_COMMAND_8 = "WRN4028";
	public static final String WRN_UNSUPPORTED_COMMAND_9 = "WRN4029";
	public static final String WRN_UNSUPPORTED_COMMAND_10 = "WRN4030";
	public static final String WRN_UNSUPPORTED_COMMAND_11 = "WRN4031";
	public static final String WRN_UNSUPPORTED_COMMAND_12 = "WRN4032";
	public static final String WRN_UNSUPPORTED_COMMAND_13 = "WRN4033";
	public static final String WRN_UNSUPPORTED_COMMAND_14 = "WRN4034";
	public static final String WRN_UNSUPPORTED_COMMAND_15 = "WRN4035";
	public static final String WRN_UNSUPPORTED_COMMAND_16 = "WRN4036";
	public static final String WRN_UNSUPPORTED_COMMAND_17 = "WRN4037";
	public static final String WRN_UNSUPPORTED_COMMAND_18 = "WRN4038";
	public static final String WRN_UNSUPPORTED_COMMAND_19 = "WRN4039";
	public static final String WRN_UNSUPPORTED_COMMAND_20 = "WRN4040";
	public static final String WRN_UNSUPPORTED_COMMAND_21 = "WRN4041";
	public static final String WRN_UNSUPPORTED_COMMAND_22 = "WRN4042";
	public static final String WRN_UNSUPPORTED_COMMAND_23 = "WRN4043";
	public static final String WRN_UNSUPPORTED_COMMAND_24 = "WRN4044";
	public static final String WRN_UNSUPPORTED_COMMAND_25 = "WRN4045";
	public static final String WRN_UNSUPPORTED_COMMAND_26 = "WRN4046";
	public static final String WRN_UNSUPPORTED_COMMAND_27 = "WRN4047";
	public static final String WRN_UNSUPPORTED_COMMAND_28 = "WRN4048";
	public static final String WRN_UNSUPPORTED_COMMAND_29 = "WRN4049";
	public static final String WRN_UNSUPPORTED_COMMAND_30 = "WRN4050";
	
	public static final String WRN_INVALID_ATTR_FOR_CYCLIC_GROUP_ENT = "WRN4051";
	
	public static final String WRN_UNSUPPORTED_TIME_FOR_SHOUT_LATESUB = "WRN4052";

	public static final String WRN_UNSUPPORTED_TIME_FOR_SHOUT_LATETIME = "WRN4053";
	
	public static final String WRN_UNSUPPORTED_RESOURCES_FORMAT = "WRN4054";

	public static final String WRN_DEST_KILLJOB_SHOULD_BE_ADDED = "WRN4055";

	public static final String WRN_RESOURCE_WITH_UNSUPPORTED_FREE = "WRN4056";

	public static final String WRN_SUCCESSCODES_WITH_RANGE_UNSUPPORTED = "WRN4057";
	
	/**
	 * From here the field names switch to a MSGID_ prefix while the values stay in the same WRN
	 * series, so a field's prefix does not mark its message category.
	 */
	public static final String MSGID_WRN_FTP_JOB_CREATED = "WRN4058";
	
	public static final String MSGID_INVALID_HOST_NAME = "WRN4059";
	
	public static final String MSGID_INVALID_RUN_ALARM_TIME_LIMIT = "WRN4060";
	
	public static final String MSGID_INVALID_TERM_RUN_TIME_LIMIT = "WRN4061";

	public static final String MSGID_WRN_SCP_JOB_CREATED = "WRN4062";

	public static final String MSGID_WRN_PARANTHESES_REMOVED = "WRN4063";
	
	public static final String MSGID_WRN_ONRUNTIME_NOT_SUPPORTED_SAAS = "WRN4064";

	public static final String MSGID_WRN_UNSUPPORTED_JOB_TYPE = "WRN4065";

	public static final String MSGID_WRN_UNSUPPORTED_START_TIMES  = "WRN4066";
	
	public static final String MSGID_WRN_BOX_SUCCESS_ASSISTING_JOB = "WRN4067";
	
	public static final String MSGID_WRN_OMTF_FILE_MODE_NOT_SUPPORTED = "WRN4068";
	
	public static final String MSGID_WRN_OMTF_MONIOR_MODE_NOT_SUPPORTED = "WRN4069";
	
	public static final String MSGID_WRN_UNSUPPORTED_COMPLEX_PREDECESSOR_CONDITIONS = "WRN4070";
	
	public static final String MSGID_WRN_UNSUPPORTED_AND_PREDECESSOR_CONDITIONS_WITH_CALENDARS = "WRN4071";
	
	public static final String MSGID_WRN_OMTF_BOUNDARY_NOT_SUPPORTED = "WRN4072";
	
	public static final String MSGID_WRN_UNSUPPORTED_MULTIPLE_PREDECESSOR = "WRN4073";
	
	public static final String MSGID_WRN_UNSUPPORTED_PREDECESSOR_CYCLIC_SCHEDULING = "WRN4074";
	
	public static final String MSGID_WRN_UNSUPPORTED_QUANTITATIVE_RESOURCE_VALUE = "WRN4075";
	
	public static final String MSGID_WRN_DEST_KILLJOB_SHOULD_BE_ADDED_SAAS = "WRN4076";
	
	/**
	 * Error IDs reuse the 4xxx digits with an ERR prefix, as the INF IDs below do, so only the
	 * prefix separates them from warnings and infos.
	 */
	public static final String ERR_MISSING_MADATORY_ATTR = "ERR4001";

	public static final String ERR_MISSING_PARENT_BOX = "ERR4002";

	// -----> Informational messages, numbered in the 4xxx scale

	public static final String INF_CONVERT_TO_CMD = "INF4000";
	
	public static final String INF_STDERR_REDIRECT = "INF4003";

	public static final String INF_DEFINE_CALENDAR = "INF4004";

	public static final String INF_ORPHANED_JOB = "INF4005";

	public static final String INF_GLOBAL_COND = "INF4006";
	
	public static final String INF_REDIR_OPER = "INF4007";
	
	public static final String INF_AUTO_R3_SAP_JOB_CONVERTED = "INF4009";
	
	public static final String INF_SAPJOB_WRAPPER_FOR_SAP_JOB_CONVERTED = "INF4010";
	
	public static final String INF_CAPCHAIN_SAP_JOB_CONVERTED = "INF4011";
	
	public static final String INF_AUTO_PS7_PSFT_JOB_CONVERTED = "INF4012";
	
	public static final String INF_SAPIPKG_SAP_JOB_CONVERTED = "INF4013";
	
	public static final String INF_EXT_CAL_CONVERTED = "INF4015";

	
	/**
	 * Package-private, so only code in this package can reference these auto-edit names and their
	 * replacement tokens.
	 */
	static class AutoEdits {
		public static final String AUTO_JOB_NAME = "AUTO_JOB_NAME";
		public static final String AUTORUN = "AUTORUN";
		public static final String AUTOPID = "AUTOPID";
		public static final String JOBID = "JOBID";
		public static final String AUTORUN_REPLACER = "\u0025\u0025CNV_RUN_ID";
		public static final String AUTO_JOB_NAME_REPLACER = "\u0025\u0025" + AUTO_JOB_NAME;
	}
	
	/**
	 * Holds the keys shared by both SQL job types; EmbeddedScript and StoredProcedure each add one
	 * further key and their job-type code, sql or dbproc.
	 */
	public static class SQL {
		public static final String CONNECT_STRING = "connect_string";
		public static final String DESTINATION_FILE = "destination_file";

		public static class EmbeddedScript {
			public static final String SQL_COMMAND = "sql_command";
			public static final String JOB_TYPE_SQL = "sql";
		}

		public static class StoredProcedure {
			public static final String JOB_TYPE_DBPROC = "dbproc";
			public static final String SP_NAME = "sp_name";
		}
	}
	
	/**
	 * Holds three keys directly, while SapR3Create and SapR3Copy each pair one further key with a
	 * job-type code, sap and sapjc respectively.
	 */
	public static class Sap {
		public static final String SAP_JOB_NAME = "sap_job_name";
		public static final String SAP_MON_CHILD = "sap_mon_child";
		public static final String SAP_RELEASE_OPTION = "sap_release_option";
		
		public static class SapR3Create {
			public static final String SAP_STEP_PARMS = "sap_step_parms";
			public static final String JOB_TYPE_SAP = "sap";
		}
		
		public static class SapR3Copy {
			public static final String SAP_JOB_COUNT = "sap_job_count";
			public static final String JOB_TYPE_SAPJC = "sapjc";
		}
	}
	
	/**
	 * FTP and SCP share field names (TRANSFER_DIRECTION, LOCAL_NAME, REMOTE_NAME, SERVER_NAME,
	 * LOCAL_USER), but the values carry ftp_ or scp_ prefixes, so they are distinct strings; only
	 * FTP has TRANSFER_TYPE and only SCP has REMOTE_DIR and TARGET_OS.
	 */
	public static class FTP {
		public static final String TRANSFER_TYPE = "ftp_transfer_type";
		public static final String TRANSFER_DIRECTION = "ftp_transfer_direction";
		public static final String LOCAL_NAME = "ftp_local_name";
		public static final String REMOTE_NAME = "ftp_remote_name";
		public static final String SERVER_NAME = "ftp_server_name";
		public static final String LOCAL_USER = "ftp_local_user";
	}
	
	public static class SapBW {
		public static final String SAP_CHAIN_ID = "sap_chain_id";
		public static final String JOB_TYPE_SAPBWPC = "sapbwpc";
	}
	
	public static class SCP {
		public static final String TRANSFER_DIRECTION = "scp_transfer_direction";
		public static final String LOCAL_NAME = "scp_local_name";
		public static final String REMOTE_DIR = "scp_remote_dir";
		public static final String REMOTE_NAME = "scp_remote_name";
		public static final String SERVER_NAME = "scp_server_name";
		public static final String LOCAL_USER = "scp_local_user";
		public static final String TARGET_OS = "scp_target_os";
	}
	
	/**
	 * Keys here are prefixed i5_; the uppercase strings among them are values, the three action
	 * names and *SEVERITY, and compare exactly, including the leading asterisk.
	 */
	public static class I5 {

		public static final String I5_ACTION = "i5_action";
		public static final String I5_ACTION_RUN_PROGRAM = "RUN_PROGRAM";
		public static final String I5_ACTION_RUN_PROG_IN_FILE = "RUN_PROG_IN_FILE";
		public static final String I5_ACTION_COMMAND = "COMMAND";
		public static final String I5_NAME = "i5_name";
		public static final String I5_CC_EXIT = "i5_cc_exit";
		public static final String I5_CC_EXIT_SEVERITY = "*SEVERITY";
		public static final String I5_CURR_LIB = "i5_curr_lib";
		public static final String I5_JOB_DESC = "i5_job_desc";
		public static final String I5_JOB_NAME = "i5_job_name";
		public static final String I5_JOB_QUEUE = "i5_job_queue";
		public static final String I5_LDA = "i5_lda";
		public static final String I5_LIB = "i5_lib";
		public static final String I5_LIBRARY_LIST = "i5_library_list";
		public static final String I5_OTHERS = "i5_others";
		public static final String I5_PARAMS = "i5_params";
		public static final String I5_PROCESS_PRIORITY = "i5_process_priority";

	}

	public static final String SAP_AVAILABLE = "SAP_AVAILABLE";

	public static final String AUTOSYS_RULES_GROUP_NAME = "Autosys rules";

	/**
	 * Rule names mix camel case such as EnableSAPConversion with upper snake case such as
	 * CLEANUP_CONDITIONS; nothing in this class links a rule name to the value constants near it,
	 * so those pairings rest on naming alone.
	 */
	public final static String ENABLE_SAP_CONVERSION_RULE = "EnableSAPConversion";

	public final static String ENABLE_PEOPLESOFT_CONVERSION_RULE_NAME = "EnablePeopleSoftConversion";

	public final static String ON_DEMAND_UDLY_RULE_NAME = "ON_DEMAND_UDLY";
	
	public final static String LOCAL_TIMEZONE_RULE_NAME = "LocalTimezone";

	public final static String SOURCE_COMMAND_RULE_NAME = "SourceCommand";

	public final static String FILE_WATCHER_TYPE_RULE_NAME = "FileWatcherType";
	
	public final static String FILE_WATCHER_RULE_VALUE = "FILE_WATCHER";
	
	public final static String RULE_NAME_GROUP_STANDALONE_JOBS_IN_ONE_TABLE = "GROUP_STANDALONE_JOBS_IN_ONE_TABLE";

	public static final String STANDALONE_JOBS_IN_ONE_TABLE = "OneTable";

	public static final String STANDALONE_JOBS_IN_TableForEach = "TableForEach";
	
	public final static String RULE_NAME_CLEAN_UP = "CLEANUP_CONDITIONS";

	public final static String RULE_NAME_CONVERT_NEGATIVE = "CONVERT_NEGATIVE_COND";
	
	public final static String OMTF_TYPE_RULE_NAME = "OMTFType";
	
	public final static String OMTF_TYPE_RULE_VALUE = "AI_FWTEXT";

	/**
	 * Compiled once at class load; Pattern objects are immutable and may be shared across threads.
	 * Group 1 is the start time, group 2 the end time and group 3 any trailing text. Tracing
	 * "\"08:00 - 17:30\"" with matches(): the optional leading quote is consumed, the groups take
	 * 08:00 and 17:30, then the greedy (.*) takes the closing quote, so group 3 is that quote and
	 * the optional trailing quote matches empty. Digits are not range-checked, so only the h:mm or
	 * hh:mm shape is enforced.
	 */
	public static final Pattern timeWindowpattern = Pattern.compile("\\s*\"?(\\d{1,2}:\\d{2})\\s*-\\s*(\\d{1,2}:\\d{2})(.*)\"?\\s*");
	
	public static final String STANDALONE_JOBS_CONTAINER = "StandaloneJobs";
	
	public static final String NOT_RUNNING_WITH = "notRunningWith";
}
