/*
 * Shared string constants for the Redwood conversion code. They cover a format for export table
 * file names, names for special standalone groups and their tables, configuration labels, rule
 * group and rule names with one rule value, upper-case keys for object, step, event, file, source
 * and parameter data, and message identifiers. The class holds only final static strings and has
 * no methods, so nothing depends on call order or shared mutable state.
 */
package com.zaldetra.ctmconvert.redwood;

public class RedwoodGlobals
{
	/**
	 * Two strings are joined with no separator before the extension, so String.format with "out/"
	 * and "EMPTY_RBC" gives "out/EMPTY_RBC.csv"; any separator has to come with the first
	 * argument.
	 */
	final public static String				EXPORT_TABLE_FILE_NAME_FORMAT					= "%s%s.csv";

	final public static String				EVERYDAY_RBC									= "EVERYDAY_RBC";
	final public static String				EMPTY_RBC										= "EMPTY_RBC";
	final public static String				ON_DEMAND										= "ON_DEMAND";
	/**
	 * The table value is the group name with the prefix "StandaloneJobs_Table_" in front:
	 * ON_DEMAND becomes "StandaloneJobs_Table_ON_DEMAND". The REDWOOD_EVENTS pair below follows
	 * the same pattern, so a changed group name needs its table constant changed to match.
	 */
	final public static String				ON_DEMAND_TABLE									= "StandaloneJobs_Table_ON_DEMAND";
	final public static String              REDWOOD_EVENTS                                  = "REDWOOD_EVENTS";
	final public static String              REDWOOD_EVENTS_TABLE                            = "StandaloneJobs_Table_REDWOOD_EVENTS";

	/**
	 * These labels are mixed-case words with spaces, unlike the upper-case keys further down, so
	 * they cannot be used in place of those keys.
	 */
	final public static String				CONFIGURATION_NAME								= "Name";
	final public static String				CONFIGURATION_CHAIN_NAME						= "Chain name";
	final public static String				CONFIGURATION_QUE$NAME							= "Queue";
	final public static String				CONFIGURATION_APP$NAME							= "Application";
	final public static String				CONFIGURATION_SCH$NAME							= "Schedule";
	final public static String				CONFIGURATION_OWNER								= "Owner";
	final public static String				CONFIGURATION_DESCRIPTION						= "Description";

	final public static String				RULE_GROUP_REDWOOD_RULES						= "Redwood rules";
	final public static String				RULE_NAME_FIRST_DAY_OF_WEEK						= "FIRST_DAY_OF_WEEK";
	final public static String				RULE_NAME_GROUP_STANDALONE_JOBS_IN_ONE_TABLE	= "GROUP_STANDALONE_JOBS_IN_ONE_TABLE";

	/**
	 * This is the only rule value defined here.
	 */
	final public static String				RULE_VALUE_ONE_TO_ALL							= "OneTable";

	/**
	 * Several of these keys end in "$NAME", and OBJECT_NAME has the same value "NAME" as
	 * PARAMS_NAME, so a lookup by value alone cannot tell the two apart.
	 */
	final public static String				OBJECT_ID										= "OBJ#";
	final public static String				OBJECT_C_ID										= "C_OBJ#";
	final public static String				OBJECT_TYPE										= "TYPE";
	final public static String				OBJECT_NAME										= "NAME";
	final public static String				OBJECT_WIN$NAME									= "WIN$NAME";
	final public static String				OBJECT_SCH$NAME									= "SCH$NAME";
	final public static String				OBJECT_SUB$NAME									= "SUB$NAME";
	final public static String				OBJECT_QUE$NAME									= "QUE$NAME";
	final public static String				OBJECT_APP$NAME									= "APP$NAME";
	final public static String				OBJECT_SCT$NAME									= "SCT$NAME";
	final public static String				OBJECT_OWNER									= "OWNER";
	final public static String				OBJECT_DESCRIPTION								= "DESCRIPTION";

	final public static String				STEP_NAME										= "STEPNAME";
	final public static String				STEP_STEP_ID									= "STEP#";
	final public static String				STEP_SEQ										= "SEQ#";
	
	final public static String				EVENT_NAME										= "EVT$NAME"; 
	

	final public static String				FILENAME										= "FILENAME";
	final public static String				R_FILENAME										= "R_FILENAME";
	final public static String				CHK_INT											= "CHK_INT";
	final public static String				SRC_LINE										= "LINE";
	final public static String				SRC_SOURCE										= "SOURCE";

	final public static String				PARAMS_NAME										= "NAME";
	final public static String				PARAMS_DEFAULT$									= "DEFAULT$";
	final public static String				PARAMS_VALUE_SOURCE_JOBNAME						= "SOURCE_JOBNAME";
	final public static String				PARAMS_VALUE_SOURCE_JOBCOUNT					= "SOURCE_JOBCOUNT";
	final public static String				PARAMS_VALUE_STEP_NUMBER						= "STEP_NUMBER";
	final public static String				PARAMS_VALUE_TARGET_JOBNAME						= "TARGET_JOBNAME";
	final public static String				PARAMS_VALUE_TARGET_SERVER						= "TARGET_SERVER";

	/**
	 * The informational and warning identifiers use the same numbers from 14001 upward, and only
	 * the "INF" or "WRN" prefix keeps them apart.
	 */
	final public static String				MSGID_INF_ORDERING_JOB_CREATED					= "INF14001";
	final public static String				MSGID_INF_ASSISSTING_NOT_CYCLIC					= "INF14002";

	final public static String				MSGID_WRN_OS_SCRIPT_TYPE_NOT_SUPPORTED			= "WRN14001";
	final public static String				MSGID_WRN_SUB_MINOTE_INTERVAL_NOT_NUMERIC		= "WRN14002";
	final public static String				MSGID_WRN_SUB_DAY_INTERVAL_MORE_THAN_DAY		= "WRN14003";
	final public static String				MSGID_WRN_SUB_MONTH_INTERVAL_MORE_NOT_SUPPORTED	= "WRN14004";
	final public static String				MSGID_WRN_WIN_DUPLICATE_TIME_FROM_TO		    = "WRN14005";
	final public static String				MSGID_WRN_WIN_TIME_FROM_TO_NOT_NUMERIC			= "WRN14006";
	final public static String				MSGID_WRN_WIN_FUNCTION_NOT_SUPPORTED			= "WRN14007";
	final public static String				MSGID_WRN_WIN_FIELD_VALUE_NOT_NUMERIC			= "WRN14008";
	final public static String				MSGID_WRN_CYCLIC_SUB_FOR_TABLE					= "WRN14009";
	final public static String				MSGID_WRN_NOT_SUPPORTED_ACTION                  = "WRN14010";
	final public static String				MSGID_WRN_INVALID_DAYINAWEEK                    = "WRN14011";
	final public static String				MSGID_WRN_NOT_SUPPORTED_ATTRIBUTE               = "WRN14012";
	/**
	 * The constant name has no WRN part, but its value is in the warning series and comes next
	 * after WRN14012.
	 */
	final public static String				MSGID_MULTIPLE_EVENT_DEFINITION                 = "WRN14013";

}
