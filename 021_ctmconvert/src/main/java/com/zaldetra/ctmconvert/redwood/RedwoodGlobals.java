/*
 * Holds the string constants shared by the Redwood conversion: column headers of the exported CSV
 * tables, display keys for rule filtering, rule names and values, fixed table names and message
 * ids. Classes such as RedwoodDefs read attributes and rules by these exact strings, so changing a
 * value changes which column or rule is matched.
 */
package com.zaldetra.ctmconvert.redwood;

/**
 * Class containing globals needed for Redwood definitions class
 */
public class RedwoodGlobals {

    /**
     * Two %s placeholders joined directly before ".csv"; e.g. "out/" and "RWS_JOB" give
     * "out/RWS_JOB.csv".
     */
    public static final String EXPORT_TABLE_FILE_NAME_FORMAT = "%s%s.csv";

    public static final String EVERYDAY_RBC = "EVERYDAY_RBC";
    public static final String EMPTY_RBC = "EMPTY_RBC";
    public static final String ON_DEMAND = "ON_DEMAND";
    /**
     * Each fixed table name is its matching key prefixed with "StandAloneJobs_".
     */
    public static final String ON_DEMAND_TABLE = "StandAloneJobs_ON_DEMAND";
    public static final String REDWOOD_EVENTS = "REDWOOD_EVENTS";
    public static final String REDWOOD_EVENTS_TABLE = "StandAloneJobs_REDWOOD_EVENTS";
    

    /**
     * Display keys for filter maps: CONFIGURATION_CHAIN_NAME is the key getTopLevelEntities sets,
     * and getVendorDetaildForConfiguration fills the others.
     */
    public static final String CONFIGURATION_NAME = "Name";
    public static final String CONFIGURATION_CHAIN_NAME = "Chain name";
    public static final String CONFIGURATION_QUE$NAME = "Queue";
    public static final String CONFIGURATION_APP$NAME = "Application";
    public static final String CONFIGURATION_SCH$NAME = "Schedule";
    public static final String CONFIGURATION_OWNER = "Owner";
    public static final String CONFIGURATION_DESCRIPTION = "Description";

    // Rules
    public static final String RULE_GROUP_REDWOOD_RULES = "Redwood rules";
    
    public static final String RULE_NAME_FIRST_DAY_OF_WEEK = "FIRST_DAY_OF_WEEK";
    public static final String RULE_NAME_GROUP_STANDALONE_JOBS_IN_ONE_TABLE = "GROUP_STANDALONE_JOBS_IN_ONE_TABLE";

    /**
     * Compared for exact, case-sensitive equality against the GROUP_STANDALONE_JOBS_IN_ONE_TABLE
     * rule value.
     */
    public static final String RULE_VALUE_ONE_TO_ALL = "OneTable";

    /**
     * Header text as it appears in the CSV exports, including the literal "#" and "$"; OBJ#
     * identifies an object in RWS_OBJ, and C_OBJ# is the object column of RWS_CALL.
     */
    public static final String OBJECT_ID = "OBJ#";
    public static final String OBJECT_C_ID = "C_OBJ#";
    public static final String OBJECT_TYPE = "TYPE";
    public static final String OBJECT_NAME = "NAME";
    public static final String OBJECT_WIN$NAME = "WIN$NAME";
    public static final String OBJECT_SCH$NAME = "SCH$NAME";
    public static final String OBJECT_SUB$NAME = "SUB$NAME";
    public static final String OBJECT_QUE$NAME = "QUE$NAME";
    public static final String OBJECT_APP$NAME = "APP$NAME";
    public static final String OBJECT_SCT$NAME = "SCT$NAME";
    public static final String OBJECT_OWNER = "OWNER";
    public static final String OBJECT_DESCRIPTION = "DESCRIPTION";

    public static final String STEP_NAME = "STEPNAME";
    public static final String STEP_STEP_ID = "STEP#";
    public static final String STEP_SEQ = "SEQ#";

    /**
     * EVT$NAME links RWS_SEVT and RWS_OWEVT rows to an event's NAME; R_FILENAME and CHK_INT feed
     * the FILE_NAME and CHECK_INTERVAL columns of the events file.
     */
    public static final String EVENT_NAME = "EVT$NAME";
    public static final String FILENAME = "FILENAME";
    public static final String R_FILENAME = "R_FILENAME";
    public static final String CHK_INT = "CHK_INT";

    public static final String SRC_LINE = "LINE";
    public static final String SRC_SOURCE = "SOURCE";

    /**
     * Same "NAME" value as OBJECT_NAME, so both constants match one header text.
     */
    public static final String PARAMS_NAME = "NAME";
    public static final String PARAMS_DEFAULT$ = "DEFAULT$";

    public static final String PARAMS_VALUE_SOURCE_JOBNAME = "SOURCE_JOBNAME";
    public static final String PARAMS_VALUE_SOURCE_JOBCOUNT = "SOURCE_JOBCOUNT";
    public static final String PARAMS_VALUE_STEP_NUMBER = "STEP_NUMBER";

    public static final String PARAMS_VALUE_TARGET_JOBNAME = "TARGET_JOBNAME";
    public static final String PARAMS_VALUE_TARGET_SERVER = "TARGET_SERVER";

    // MESSAGE IDS
    public static final String MSGID_INF_ORDERING_JOB_CREATED = "INF14001";
    public static final String MSGID_INF_ASSISSTING_NOT_CYCLIC = "INF14002";
    /**
     * Warning ids run upward from WRN14001, a series separate from the INF ids above, which also
     * start at 14001.
     */
    public static final String MSGID_WRN_OS_SCRIPT_TYPE_NOT_SUPPORTED = "WRN14001";
    public static final String MSGID_WRN_SUB_MINOTE_INTERVAL_NOT_NUMERIC = "WRN14002";
    public static final String MSGID_WRN_SUB_DAY_INTERVAL_MORE_THAN_DAY = "WRN14003";
    public static final String MSGID_WRN_SUB_MONTH_INTERVAL_MORE_NOT_SUPPORTED = "WRN14004";
    public static final String MSGID_WRN_WIN_DUPLICATE_TIME_FROM_TO = "WRN14005";
    public static final String MSGID_WRN_WIN_TIME_FROM_TO_NOT_NUMERIC = "WRN14006";
    public static final String MSGID_WRN_WIN_FUNCTION_NOT_SUPPORTED = "WRN14007";
    public static final String MSGID_WRN_WIN_FIELD_VALUE_NOT_NUMERIC = "WRN14008";
    public static final String MSGID_WRN_CYCLIC_SUB_FOR_TABLE = "WRN14009";
    public static final String MSGID_WRN_NOT_SUPPORTED_ACTION = "WRN14010";
    public static final String MSGID_WRN_INVALID_DAYINAWEEK = "WRN14011";
    public static final String MSGID_WRN_NOT_SUPPORTED_ATTRIBUTE = "WRN14012";
    
    // Multiple event definitions sharing the same name
    public static final String MSGID_MULTIPLE_EVENT_DEFINITION = "WRN14013";

}
