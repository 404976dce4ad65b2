/*
 * Holds the shared string constants for the AppWorx conversion: input file names, export column
 * headers grouped by table, configuration keys, rule group and rule names, schedule unit names and
 * message ids. Every member is static and final, and the class has no methods, so nothing depends
 * on call order. In the code shown, the hierarchy builder uses the so_module, so_module_1,
 * so_command_type and so_node headers together with the CHAIN value. The task-type mapping picks
 * the Unix or Windows command-path columns by matching a platform name against NODE_PLATFORM_UNIX
 * or NODE_PLATFORM_WINDOWS.
 */
package com.zaldetra.ctmconvert.appworx;

import java.util.regex.Pattern;

public class AppWorxGlobals {

    public static final String EXP_FILE_NAME = "AppWorxExpDefinitions.exp";
    public static final String NODES_MAPPING_FILE_NAME = "AppWorxNodesMapping.txt";

	/**
	 * Matches the literal prefix followed by one or more non-whitespace characters, so in "run
	 * %%AppWorx_DATE now" the match is "%%AppWorx_DATE" and stops at the space.
	 */
	public static final Pattern unresolvedVariablePattern = Pattern.compile("%%AppWorx_\\S+");

	/**
	 * These keys are plain words, separate from the so_ column headers further down, so
	 * CONFIGURATION_NODE ("Node") and EXP_HEADERS_JOB_NODE ("so_node") are not interchangeable.
	 */
	public static final String CONFIGURATION_LOGIN			  = "Login";
	public static final String CONFIGURATION_JOB_DESCRIPTION  = "Job_description";
	public static final String CONFIGURATION_APPLICATION      = "Application";
	public static final String CONFIGURATION_QUEUE            = "Queue";
	public static final String CONFIGURATION_MODULE           = "Module";
	public static final String CONFIGURATION_TASK_NAME        = "Task_name";
	public static final String CONFIGURATION_COMMAND_TYPE     = "Command_type";
	public static final String CONFIGURATION_NODE             = "Node";

	/**
	 * Platform names are compared with String.equals in AppWorxTaskTypeFieldsMapping.resolveValue,
	 * so case matters: "unix" or "UNIX" selects neither the Unix nor the Windows column.
	 */
	public static final String NODE_PLATFORM_UNIX    		 = "Unix";
	public static final String NODE_PLATFORM_WINDOWS    	 = "Windows";
	/**
	 * Holds the two platform names in a fixed order, Unix first and Windows second.
	 */
	public static final String[] NODE_PLATFORMS				 = new String[]{NODE_PLATFORM_UNIX, NODE_PLATFORM_WINDOWS};

	/**
	 * Used as the so_module value of the empty parent entity that groups jobs without a process
	 * flow, so it becomes that folder's entity name in the tree.
	 */
	public static final String SMART_FOLDERNAME_FOR_ENTITIES_WITHOUT_PROCESSFLOW = "EntitesWithoutProcessFlows";

	/**
	 * so_module is the join key. Job rows are looked up by it, and in chain rows it names the
	 * predecessor while so_module_1 names the successor.
	 */
	public static final String EXP_HEADERS_GENERAL_MODULE 		   		= "so_module";
	public static final String EXP_HEADERS_GENERAL_TASK_NAME 	   		= "so_task_name";
	public static final String EXP_HEADERS_GENERAL_PREDECESSORS 		= "so_predecessors";
	public static final String EXP_HEADERS_GENERAL_LIBRARY		 		= "so_library";

	/**
	 * A CHAIN job that no chain row lists in so_module_1 has no parent and is attached directly
	 * under the tree root.
	 */
	public static final String EXP_HEADERS_CHAIN_MODULE_1 		  		= "so_module_1";
	public static final String EXP_HEADERS_CHAIN_ACTIVE_FLAG 			= "so_act_flag";

	public static final String EXP_HEADERS_JOB_PROMPT_DEFAULT			= "so_prompt_dflt";
	public static final String EXP_HEADERS_JOB_PROMPT_NO		  		= "so_prompt";
	public static final String EXP_HEADERS_JOB_PROMPT_DESCR				= "so_prompt_descr";

	/**
	 * EXP_HEADERS_JOB_COMMAND_TYPE has the same text as EXP_HEADERS_JOBS_COMMAND_TYPE,
	 * "so_command_type", so either constant reads the same column.
	 */
	public static final String EXP_HEADERS_JOB_APPLICATION		  		= "so_application";
	public static final String EXP_HEADERS_JOB_QUEUE 		   	  		= "so_queue";
	public static final String EXP_HEADERS_JOB_LOGIN 			  		= "so_login";
	public static final String EXP_HEADERS_JOB_JOB_DESCRIPTION 	  		= "so_job_descr";
	public static final String EXP_HEADERS_JOB_COMMAND_TYPE 			= "so_command_type";
	/**
	 * The hierarchy tree counts each non-empty so_node value it meets, building a map from node
	 * name to the number of jobs on that node.
	 */
	public static final String EXP_HEADERS_JOB_NODE 			  		= "so_node";

	public static final String EXP_HEADERS_CHAIN_ARGS_DET_ARG			= "so_det_arg";
	public static final String EXP_HEADERS_CHAIN_ARGS_DET_ARG_NO		= "so_det_arg_no";

	/**
	 * Schedule headers mix the aw_ and so_ prefixes. EXP_HEADERS_SCHEDULE_HOLIDAY has the same
	 * text as EXP_HEADERS_HOLIDAY_NAME, which lets schedule rows and holiday rows share that
	 * column name.
	 */
	public static final String EXP_HEADERS_SCHEDULE_NAME			    = "aw_sch_name";
	public static final String EXP_HEADERS_SCHEDULE_UNIT			    = "so_sch_grp";
	public static final String EXP_HEADERS_SCHEDULE_WEEKDAYS			= "aw_days_of_week";
	public static final String EXP_HEADERS_SCHEDULE_INTERVAL			= "aw_sch_interval";
	public static final String EXP_HEADERS_SCHEDULE_START_DATE		    = "aw_sch_start";
	public static final String EXP_HEADERS_SCHEDULE_END_DATE		    = "aw_sch_end";
	public static final String EXP_HEADERS_SCHEDULE_RESCHED_FROM		= "aw_sch_frm_date";
	public static final String EXP_HEADERS_SCHEDULE_NEXT_RUN		    = "aw_next_rundate";
	public static final String EXP_HEADERS_SCHEDULE_MULTI_START			= "aw_multi_start";
	public static final String EXP_HEADERS_SCHEDULE_START_TIME		    = "aw_start_time";
	public static final String EXP_HEADERS_SCHEDULE_ACTIVE			    = "aw_active";
	public static final String EXP_HEADERS_SCHEDULE_HOLIDAY		        = "so_holiday_name";
	public static final String EXP_HEADERS_SCHEDULE_EXCEPT_METHOD		= "aw_except_method";
	public static final String EXP_HEADERS_SCHEDULE_DAY_START  		    = "aw_day_start";
	public static final String EXP_HEADERS_SCHEDULE_DAY_END             = "aw_day_end";

	/**
	 * The group and a rule name are passed together to getRule(group, name). The hierarchy tree
	 * adds the folder of entities without a process flow only when the
	 * CONVERT_ENTITIES_WITHOUT_PROCESSFLOW rule's data equals true.
	 */
	public static final String RULE_GROUP_APPWORX_RULES           = "AppWorx rules";
	public static final String RULE_NAME_NODE_DEFAULT_PLATFORM    = "NODE_DEFAULT_PLATFORM";
	public static final String RULE_NAME_IGNORE_PERFORMED_CONDITIONS = "IGNORE_PERFORMED_CONDITIONS";
	public static final String RULE_NAME_MAXWAIT           = "MAXWAIT";
	public static final String RULE_NAME_COND_NAMING       = "CONDITION_NAME";
	/**
	 * JOBA_OK is a value of the CONDITION_NAME rule, not a rule name of its own.
	 */
	public static final String RULE_VALUE_COND_NAMING_VALUE_JOBA_OK = "JOBA_OK";
	public static final String RULE_NAME_FIRST_DAY_OF_WEEK = "FIRST_DAY_OF_WEEK";
	public static final String RULE_NAME_CLEAN_UP_CONDITIONS = "CLEAN_UP_CONDITIONS";
	public static final String RULE_NAME_CONVERT_ENTITIES_WITHOUT_PROCESSFLOW = "CONVERT_ENTITIES_WITHOUT_PROCESSFLOW";

	public static final String EXP_HEADERS_HOLIDAY_NAME		    		= "so_holiday_name";
	public static final String EXP_HEADERS_HOLIDAY_DESC		    		= "so_holid_desc";
	public static final String EXP_HEADERS_HOLIDAY_FIRST_DAY			= "so_holiday";
	/**
	 * This is a format pattern rather than a header: String.format with this pattern and 2 yields
	 * "so_holiday_2", while EXP_HEADERS_HOLIDAY_FIRST_DAY has no numeric suffix.
	 */
	public static final String EXP_HEADERS_HOLIDAY_DAY_FORMAT		    = "so_holiday_%d";

	public static final String SCHEDULE_DATE_INACTIVE = "10-26-1985";

	/**
	 * Schedule unit names are all upper case, so comparisons against them are case-sensitive when
	 * done with equals.
	 */
	public static final String SCHEDULE_UNIT_MINUTES 	   = "MINUTES";
	public static final String SCHEDULE_UNIT_HOURS 		   = "HOURS";
	public static final String SCHEDULE_UNIT_DAYS 		   = "DAYS";
	public static final String SCHEDULE_UNIT_WORK_DAYS 	   = "WORKDAYS";
	public static final String SCHEDULE_UNIT_WEEKS 		   = "WEEKS";
	public static final String SCHEDULE_UNIT_MONTHS 	   = "MONTHS";
	public static final String SCHEDULE_UNIT_FISCAL 	   = "FISCAL";

	/**
	 * Each command-path record has one column pair per platform. The path columns feed MEMLIB and
	 * the host command columns feed MEMNAME in the task-type mapping.
	 */
	public static final String EXP_HEADERS_COMMAND_PATHS 				= "so_commd_type";
	public static final String EXP_HEADERS_COMMAND_PATHS_UNIX_TYPE 		= "so_command_path_unix";
	public static final String EXP_HEADERS_COMMAND_PATHS_WINDOWS_TYPE 	= "so_command_path_nt";
	public static final String EXP_HEADERS_COMMAND_PATHS_COMMAND_UNIX = "so_host_command_unix";

	public static final String EXP_HEADERS_COMMAND_PATHS_COMMAND_WINDOWS = "so_host_command_nt";


	/**
	 * Library paths have five platform columns, while NODE_PLATFORMS lists only Unix and Windows.
	 */
	public static final String EXP_HEADERS_LIBRARY_UNIX_PATH				= "so_library_path_unix";
	public static final String EXP_HEADERS_LIBRARY_WINDOWS_PATH				= "so_library_path_nt";
	public static final String EXP_HEADERS_LIBRARY_VMS_PATH					= "so_library_path_vms";
	public static final String EXP_HEADERS_LIBRARY_AS400_PATH				= "so_library_path_as400";
	public static final String EXP_HEADERS_LIBRARY_MVS_PATH					= "so_library_path_mvs";

	public static final String EXP_HEADERS_JOBS_COMMAND_TYPE 			= "so_command_type";
	/**
	 * The hierarchy tree takes only so_job rows whose so_command_type equals exactly "CHAIN" as
	 * candidate top-level entries.
	 */
	public static final String EXP_HEADERS_JOBS_COMMAND_TYPE_CHAIN 		= "CHAIN";
	public static final String EXP_HEADERS_JOBS_PROGRAM 	    		= "so_program";
	public static final String EXP_HEADERS_JOBS_PRIORITY                = "so_default_pri";

	public static final String EXP_HEADERS_JOBS_COMMAND_TYPE_OAE 		= "OAE";

	public static final String CONDITION_HEADER_TIMING 				    = "so_cond_timing";
	public static final String CONDITION_HEADER_COND1 				    = "so_condition_1";
	public static final String CONDITION_HEADER_COND2 				    = "so_condition_2";
	public static final String CONDITION_HEADER_QUALIFIER 				= "so_qualifier";
	public static final String CONDITION_HEADER_ACTION 				    = "so_action";
	public static final String CONDITION_HEADER_ACTION_ARGS 		    = "so_act_arg";
	public static final String CONDITION_HEADER_PERFORMED 			    = "so_performed";

	public static final String CONDITION_HEADER_OBJECT_TYPE 		    = "so_obj_type";
	/**
	 * These single-letter codes are compared against so_obj_type values to tell module conditions
	 * from chain conditions.
	 */
	public static final String CONDITION_HEADER_OBJECT_TYPE_MODULE   = "M";
	public static final String CONDITION_HEADER_OBJECT_TYPE_CHAIN    = "C";
	public static final String CONDITION_HEADER_CONDITION_SOC_ORDER = "so_soc_order";

	public static final String NOTIFICATION_HEADER_NAME 		    = "aw_notif_name";
	public static final String NOTIFICATION_HEADER_VALUE 		    = "long_list";

	/**
	 * Message ids carry an ERR, WRN or INF prefix followed by a number, matching the MSGID_ERR,
	 * MSGID_WRN and MSGID_INF groups of constant names.
	 */
	public static final String MSGID_ERR_ = "ERR11001";

    public static final String MSGID_WRN_NASTING_CONDITION = "WRN11001";
    public static final String MSGID_WRN_UNMATCH_PARENTHESIS = "WRN11002";
    public static final String MSGID_WRN_MORE_THEN_ONE_APPWORX_CONDITIONS = "WRN11004";
    public static final String MSGID_WRN_APPWORX_CONDITIONS_NOT_CONVERTED = "WRN11005";
    public static final String MSGID_WRN_PLATFORM_NOT_SUPPORTED = "WRN11006";
    public static final String MSGID_WRN_APPWORX_ACTION_NOT_SUPPORTED = "WRN11007";
    public static final String MSGID_WRN_APPWORX_CONDITION_NOT_SUPPORTED = "WRN11008";
    public static final String MSGID_WRN_APPWORX_INVALID_OR_MISSING_DATA = "WRN11009";
    public static final String MSGID_WRN_APPWORX_NOT_CONVERTED_CONDITION_1_SUBVAR = "WRN11010";
    public static final String MSGID_WRN_APPWORX_OLD_APPWORX_VALUE = "WRN11011";
    public static final String MSGID_WRN_APPWORX_UNSUPPORTED_SUBVAR_USAGE = "WRN11012";
    public static final String MSGID_WRN_APPWORX_DATA_WAS_NOT_FOUND = "WRN11013";
    public static final String MSGID_WRN_APPWORX_ACTION_NOT_SUPPORTED_ON_TABLES = "WRN11014";
    public static final String MSGID_WRN_APPWORX_NOT_CONVERTED_ACTION_RJ = "WRN11015";
    public static final String MSGID_WRN_APPWORX_UNRESOLVED_REPLACEMENT_VARIABLE = "WRN11016";
    public static final String MSGID_WRN_APPWORX_NOT_CONVERTED_SCHED_TYPE = "WRN11017";
    public static final String MSGID_WRN_APPWORX_NOT_CONVERTED_INTERVAL = "WRN11018";
    public static final String MSGID_WRN_APPWORX_NOT_CONVERTED_EXCEPT_METHOD = "WRN11019";
    public static final String MSGID_WRN_APPWORX_NOT_CONVERTED_TIMING = "WRN11020";
    public static final String MSGID_WRN_APPWORX_NO_ASSISTING_JOB_WAS_FOUND = "WRN11021";
    public static final String MSGID_WRN_ILLEGAL_PRIORITY_VALUE = "WRN11022";
    public static final String MSGID_WRN_RUN_HOST_COMMAND_OLD_APPWORX_VALUES = "WRN11023";
    public static final String MSGID_WRN_ACTIVE_FLAG_N = "WRN11024";
    public static final String MSGID_WRN_MISSING_JOB_DEFINITION = "WRN11025";
    public static final String MSGID_WRN_APPWORX_RUN_HOST_COMMAND_ONLY_ON_TRUE = "WRN11026";
    public static final String MSGID_WRN_APPWORX_QUALIFIER_IS_NOT_CONVERTED = "WRN11027";
    public static final String MSGID_WRN_APPWORX_MISSING_YEARS_IN_CONFCAL = "WRN11028";
    public static final String MSGID_WRN_MISSING_LIBRARY_DEFINITION = "WRN11029";
    public static final String MSGID_WRN_LIBRARY_FIELD_EMPTY = "WRN11030";
    public static final String MSGID_WRN_OEBS_JOB_CONVERTED = "WRN11031";

    public static final String MSGID_INF_STAT_CONDITION_WAS_PRODUCED = "INF11001";
    public static final String MSGID_INF_NEW_JOB_WAS_CREATED = "INF11002";
    public static final String MSGID_INF_CONDITION_INELIGIBLE_STATUS = "INF11003";
    public static final String MSGID_INF_DEFAULT_RBC_ADDED = "INF11004";
    public static final String MSGID_INF_CONDITION_IS_IGNORED = "INF11005";

    /**
     * Each of these values is spelled the same as its constant's name.
     */
    public static final String CONVERSION_MESSAGES_ARRAY      = "CONVERSION_MESSAGES_ARRAY";
    public static final String CONVERSION_ACTIONS_ARRAY       = "CONVERSION_ACTIONS_ARRAY";


}
