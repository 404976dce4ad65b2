/*
 * Gathers the fixed strings that the tws converter shares. These cover the names of the exported
 * input files and the keys and column orders for CPU, job, resource, schedule, schedule-job and
 * variable records. They also cover flag tokens read from command lines, auto-edit names, rule
 * names and message IDs. Code that reads and converts the data refers to these values instead of
 * repeating literals, so a change here alters every match at once. The only method,
 * createAliasFromFullId, hands a full object ID to a new JobIDParser and returns whatever its
 * parseID yields.
 */
package com.zaldetra.ctmconvert.tws;

public class TwsGlobals {
    
    /**
     * This is the literal four-letter text NULL, not a Java null, so any check against it is
     * ordinary string equality.
     */
    public static final String NULL_VALUE = "NULL";
    
    public static final String JOB_READER_WORKSTATION = "Workstation";
    
    /**
     * Each input file is a bare name with no path or extension, except TIMEZONES_FILE, which
     * carries its .dat suffix.
     */
    public static final String AG_PARM_DIR = "ag_parm";
    public static final String CALENDAR_FILE = "calendars";
    /**
     * This is not a file name but a token beginning with a dollar sign, kept beside CALENDAR_FILE.
     */
    public static final String CALENDAR_FILE_IDENTIFIER = "$CALENDAR";
    public static final String CPUS_FILE = "cpus";
    public static final String JOBS_FILE = "jobs";
    /**
     * RESOURCE_FILE and RESOURCES_FILE differ only by a trailing s, so picking the wrong one
     * points at a different file.
     */
    public static final String RESOURCE_FILE = "resource";
    public static final String RESOURCES_FILE = "resources";
    public static final String SCHEDULE_FILE = "schedule";  
    public static final String SCHEDULE_PARAMS_FILE = "scheduleParams";
    public static final String SCHEDULE_JOBS_PARAMS_FILE = "scheduleJobsParams";
    public static final String SCHEDULE_JOBS_FILE = "scheduleJobs";
    public static final String USERS_FILE = "users";
    public static final String VARIABLE_TABLE_FILE = "var_tables";
    public static final String VARIABLES_FILE = "variables";
    public static final String TIMEZONES_FILE = "TimeZones.dat";

    /**
     * PARAM_ID, PARAM_PARAMETER and PARAM_VALUE hold the same texts as the SCHEDULEPARAMS_ and
     * SCHEDULEJOBSPARAMS_ column names below, so a lookup by either set finds the same column.
     */
    public static final String PARAM_ID = "ID";
    public static final String PARAM_PARAMETER = "PARAMETER";
    public static final String PARAM_VALUE = "VALUE";
    public static final String PARAM_FOLLOWS = "FOLLOWS";
    public static final String PARAM_MATCHING = "MATCHING";
    public static final String PARAM_ON = "ON";
    public static final String PARAM_EXCEPT = "EXCEPT";
    public static final String PARAM_SCHEDTIME = "SCHEDTIME";
    public static final String PARAM_OPENS = "OPENS";
    public static final String PARAM_PROMPT = "PROMPT";
    public static final String PARAM_PREVIOUS = "PREVIOUS";
    public static final String PARAM_SAMEDAY = "SAMEDAY";
    /**
     * The value contains a space, so it is one key made of two words; splitting text on
     * ID_SEPARATOR would break it into IF and SUCC.
     */
    public static final String PARAM_IFSUCC = "IF SUCC";
    
    /**
     * The value is the same text as SCHED_priority and SCHEDULEJOBS_PRIORITY, so all three name
     * one key.
     */
    public static final String SCHED_JOB_priority = "priority";
    
    /**
     * The separator is a single space, the same value as PARAMS_RESOURCE_NEED_SEPERATOR.
     */
    public static final String ID_SEPARATOR = " ";
    
    public static final String CPU = "CPU";
    /**
     * CPUNAME and CPUCLASS are separate keys from CPU_KEY_NAME and CPU_KEY_CLASS, which hold the
     * shorter NAME and CLASS used in CPUS_ATTRIBUTES.
     */
    public static final String CPU_CPUNAME = "CPUNAME";
    public static final String CPU_CPUCLASS = "CPUCLASS";
    public static final String CPU_DOMAIN = "DOMAIN";
    
    public static final String CPU_DESCRIPTION = "DESCRIPTION";
    public static final String CPU_VARTABLE = "VARTABLE";
    public static final String CPU_OS = "OS";
    public static final String CPU_NODE = "NODE";
    public static final String CPU_TCPADDR = "TCPADDR";
    public static final String CPU_SECUREADDR = "SECUREADDR";
    
    /**
     * The short TZ and the full TIMEZONE are separate keys, and only TIMEZONE appears in
     * CPUS_ATTRIBUTES.
     */
    public static final String CPU_TZ = "TZ";
    public static final String CPU_TIMEZONE = "TIMEZONE";
    public static final String CPU_HOST = "HOST";
    public static final String CPU_ACCESS = "ACCESS";
    public static final String CPU_TYPE = "TYPE";
    public static final String CPU_IGNORE = "IGNORE";
    public static final String CPU_AUTOLINK = "AUTOLINK";
    public static final String CPU_BEHINDFIREWALL = "BEHINDFIREWALL";
    public static final String CPU_SECURITYLEVEL = "SECURITYLEVEL";
    public static final String CPU_FULLSTATUS = "FULLSTATUS";
    public static final String CPU_SERVER = "SERVER";
    public static final String CPU_MEMBERS = "MEMBERS";
    /**
     * The value begins with an asterisk, so a match must include that character.
     */
    public static final String CPU_MANAGER = "*MANAGER";
    public static final String CPU_PARENT = "PARENT";
    public static final String CPU_ISMASTER = "ISMASTER";
    public static final String CPU_END = "END";
    public static final String CPU_KEY_CLASS = "CLASS";
    /**
     * The value is the same text as CPU_NAME, so a lookup by either constant hits one attribute.
     */
    public static final String CPU_KEY_NAME = "NAME";
    public static final String CPU_FOR = "FOR";
    public static final String CPU_MAESTRO = "MAESTRO";
    public static final String CPU_NAME = "NAME";
    
    
    
    /**
     * Lists the CPU record columns in order: 22 names, starting with NAME and CLASS and ending
     * with *MANAGER and PARENT. Positions follow array order, so inserting a name moves every
     * later index by one.
     */
    public static final String[] CPUS_ATTRIBUTES = { CPU_KEY_NAME, CPU_KEY_CLASS, 
                        CPU_DESCRIPTION, CPU_VARTABLE, CPU_OS, CPU_NODE, 
                        CPU_TCPADDR, CPU_SECUREADDR, CPU_TIMEZONE, 
                        CPU_DOMAIN, CPU_HOST, CPU_ACCESS, CPU_TYPE, 
                        CPU_IGNORE, CPU_AUTOLINK, CPU_BEHINDFIREWALL,
                        CPU_SECURITYLEVEL, CPU_FULLSTATUS, CPU_SERVER,
                        CPU_MEMBERS, CPU_MANAGER, CPU_PARENT};
    
    /**
     * Job keys mix cases: camel case such as commandType, lower case such as tasktype, and
     * upper-case ID, TASK and TWSAFFINITY. String.equals matches only the exact spelling.
     */
    public static final String JOBS_ID = "ID";
    public static final String JOBS_COMMANDTYPE = "commandType";
    /**
     * The slash is part of a single key, not a separator between two keys.
     */
    public static final String JOBS_SCRIPTNAME_DOCOMMAND = "scriptname/docommand";
    public static final String JOBS_STREAMLOGON = "streamlogon";
    public static final String JOBS_DESCRIPTION = "description";
    public static final String JOBS_TASKTYPE = "tasktype";
    public static final String JOBS_INTERACTIVE = "interactive";
    public static final String JOBS_RCCONDSUCC = "rccondsucc";
    public static final String JOBS_RECOVERY = "recovery";
    public static final String TASK = "TASK";
    public static final String JOBS_OUTPUTCOND = "outputcond";
    public static final String JOBS_AFFINITY = "TWSAFFINITY";
    
    public static final String RESOURCES_RESOURCENAME = "ResourceName";
    public static final String RESOURCES_QUANTITY = "quantity";
    public static final String RESOURCES_DESCRIPTION = "description";
    /**
     * The three resource columns come in the order name, quantity, description.
     */
    public static final String[] RESOURCES_ATTRIBUTES = { RESOURCES_RESOURCENAME, 
                        RESOURCES_QUANTITY, RESOURCES_DESCRIPTION };
    
    public static final String SCHED_ID = "ID";
    public static final String SCHED_schedule = "schedule";
    public static final String SCHED_validfrom = "validfrom";  
    public static final String SCHED_timezone = "timezone";
    public static final String SCHED_description = "description";
    public static final String SCHED_draft = "draft";
    public static final String SCHED_vartable = "vartable";
    public static final String SCHED_freedays = "freedays";
    public static final String SCHED_at = "at";
    public static final String SCHED_schedtime = "schedtime";
    public static final String SCHED_until = "until";
    public static final String SCHED_onuntil = "onuntil";
    public static final String SCHED_deadline = "deadline";
    public static final String SCHED_carryforward = "carryforward";
    public static final String SCHED_keysched = "keysched";
    public static final String SCHED_limit = "limit";
    public static final String SCHED_priority = "priority";
    
    /**
     * Lists the sixteen schedule columns in order, from ID and schedule through limit and
     * priority.
     */
    public static final String[] SCHEDULE_ATTRIBUTES = { SCHED_ID, SCHED_schedule, SCHED_validfrom, 
            SCHED_timezone, SCHED_description, SCHED_draft, SCHED_vartable, SCHED_freedays,
            SCHED_at, SCHED_schedtime, SCHED_until, SCHED_deadline, SCHED_carryforward,
            SCHED_keysched, SCHED_limit, SCHED_priority };

    public static final String SCHEDULEJOBS_ID = "ID";
    public static final String SCHEDULEJOBS_JOB = "job";
    public static final String SCHEDULEJOBS_UNTIL = "until";
    public static final String SCHEDULEJOBS_ONUNTIL = "onuntil";
    public static final String SCHEDULEJOBS_EVERY = "every";
    public static final String SCHEDULEJOBS_CONFIRMED = "confirmed";
    public static final String SCHEDULEJOBS_CRITICAL = "critical";
    public static final String SCHEDULEJOBS_KEYJOB = "keyjob";
    public static final String SCHEDULEJOBS_PRIORITY = "priority";
    public static final String SCHEDULEJOBS_ONMAXDUR = "onmaxdur";
    public static final String SCHEDULEJOBS_MAXDUR = "maxdur";
    
    /**
     * Lists the eight schedule-job columns in order, from ID and job through keyjob and priority.
     */
    public static final String[] SCHEDULEJOBS_ATTRIBUTES = { SCHEDULEJOBS_ID, SCHEDULEJOBS_JOB, 
        SCHEDULEJOBS_UNTIL, SCHEDULEJOBS_EVERY, SCHEDULEJOBS_CONFIRMED, SCHEDULEJOBS_CRITICAL, 
        SCHEDULEJOBS_KEYJOB, SCHEDULEJOBS_PRIORITY };
    
    public static final String SCHEDULEJOBSPARAMS_ID = "ID";
    public static final String SCHEDULEJOBSPARAMS_PARAMETER = "PARAMETER";
    public static final String SCHEDULEJOBSPARAMS_VALUE = "VALUE";

    /**
     * Schedule-job parameter rows have three columns, ID, PARAMETER and VALUE, in that order.
     */
    public static final String[] SCHEDULEJOBSPARAMS_ATTRIBUTES = {
        SCHEDULEJOBSPARAMS_ID, SCHEDULEJOBSPARAMS_PARAMETER, SCHEDULEJOBSPARAMS_VALUE };
    
    public static final String SCHEDULEPARAMS_ID = "ID";
    public static final String SCHEDULEPARAMS_PARAMETER = "PARAMETER";
    public static final String SCHEDULEPARAMS_VALUE = "VALUE";

    /**
     * These are the same three texts as SCHEDULEJOBSPARAMS_ATTRIBUTES, so both kinds of parameter
     * row share one layout.
     */
    public static final String[] SCHEDULESPARAMS_ATTRIBUTES = {
        SCHEDULEPARAMS_ID, SCHEDULEPARAMS_PARAMETER, SCHEDULEPARAMS_VALUE };
    
    public static final String VARS_WORKSTATION = "WORKSTATION";
    public static final String VARS_TABLE = "TABLE";
    public static final String VARS_ISDEFAULT = "ISDEFAULT";
    public static final String VARS_NAME = "NAME";
    public static final String VARS_VALUE = "VALUE";

    /**
     * Lists the five variable columns in order; the VAR_ constants below repeat these texts.
     */
    public static final String[] VARS_ATTRIBUTES = { VARS_WORKSTATION, VARS_TABLE, 
                                VARS_ISDEFAULT, VARS_NAME, VARS_VALUE };
    
    /**
     * Both spellings are kept so an exact equals check can accept either one; a mixed spelling
     * such as Other matches neither.
     */
    public static final String JOBS_TASKTYPE_VAL_OTHER_LOWERCASE = "other";
    public static final String JOBS_TASKTYPE_VAL_OTHER_UPPERCASE = "OTHER";

    /**
     * These are the same texts as the VARS_ keys, plus VARTABLE, END and MEMBERS.
     */
    public static final String VAR_WORKSTATION = "WORKSTATION";
    public static final String VAR_TABLE = "TABLE";
    public static final String VAR_ISDEFAULT = "ISDEFAULT";
    public static final String VAR_NAME = "NAME";
    public static final String VAR_VALUE = "VALUE";
    public static final String VAR_VARTABLE = "VARTABLE";
    public static final String VAR_END = "END";
    public static final String VAR_MEMBERS = "MEMBERS";
    
    /**
     * NEEDS is paired with a single-space separator, the same value as ID_SEPARATOR.
     */
    public static final String PARAMS_RESOURCE_NEED = "NEEDS";
    public static final String PARAMS_RESOURCE_NEED_SEPERATOR = " ";

    /**
     * Flag tokens as written on a command line; each begins with a hyphen and must be matched with
     * it.
     */
    public static final String PSFT_PARAM_RUNCONTROL = "-runcontrol";
    public static final String PSFT_PARAM_RUNLOCATION = "-runlocationdescr";
    public static final String PSFT_PARAM_PROCESSNAME = "-process";
    public static final String PSFT_PARAM_TYPE = "-type";
    
    /**
     * The SAP_ flags also begin with a hyphen; SAP_PARAM_COUNT and SAP_PARAM_CLASS are single
     * letters, so a loose substring match could hit other text.
     */
    public static final String SAP_PARAM_COUNT = "-i";
    public static final String SAP_PARAM_ACOUNT = "-user";
    public static final String SAP_PARAM_CLASS="-c";
    public static final String SAP_PARAM_JOBNAME="-job";

    /**
     * Each of these values is simply its own constant name written as text.
     */
    public static final String DEFAULT_OWNER_VALUE = "DEFAULT_OWNER_VALUE";
    public static final String DEFAULT_AUTHOR_VALUE = "DEFAULT_AUTHOR_VALUE";
    
    public static final String DEFAULT_CMDLINE_VALUE = "DEFAULT_CMDLINE_VALUE";
    public static final String DEFAULT_OPENS_VALUE = "DEFAULT_OPENS_VALUE";
    /**
     * These three values are camel case, unlike the upper-case constants around them, and matching
     * is by exact spelling.
     */
    public static final String allToDummy = "allToDummy";
    public static final String negativeToDummy = "negativeToDummy";
    public static final String positiveOnlyToRBC = "positiveOnlyToRBC";
    
    public static final String RULE_VALUE_USE_EXCLUDE_RBCS = "use_Exclude_RBCs";

    // Auto edits
    public static final String PSFT_CON_PROFILE_AUTOEDIT_NAME = "%%PS8-CON_PROFILE";
    public static final String PSFT_CON_PROFILE_AUTOEDIT_VALUE = "";
    /**
     * The auto-edit names all share the %%PS8- prefix. Only CON_PROFILE, USERID and APOUT have
     * companion value constants here, and APOUT's value is the string 1, not a number.
     */
    public static final String PSFT_USERID_AUTOEDIT_NAME = "%%PS8-USERID";
    public static final String PSFT_USERID_AUTOEDIT_DEFAULT_VALUE = "DEFAULT_USERID";
    public static final String PSFT_RUNCONTROLID_AUTOEDIT_NAME = "%%PS8-RUNCONTROLID";
    public static final String PSFT_SERVERNAME_AUTOEDIT_NAME = "%%PS8-SERVERNAME";
    public static final String PSFT_PRCSTYPE_AUTOEDIT_NAME = "%%PS8-PRCSTYPE";
    public static final String PSFT_PRCSNAME_AUTOEDIT_NAME = "%%PS8-PRCSNAME";
    public static final String PSFT_APOUT_AUTOEDIT_NAME = "%%PS8-APOUT";
    public static final String PSFT_APOUT_AUTOEDIT_VALUE = "1";
    
    public static final String PSFT_PROCESSNAME_DEFAULT ="PSFT_PROCESSNAME_DEFAULT";
    public static final String PSFT_TYPE_DEFAULT =" PSFT_TYPE_DEFAULT";
    public static final String PSFT_RUNCONTROL_DEFAULT =" PSFT_RUNCONTROL_DEFAULT";
    public static final String PSFT_RUNLOCATION_DEFAULT =" PSFT_RUNLOCATION_DEFAULT";
    
    // OS400 action values
    public static final String OS400_ACTION_SUBMIT = "SUBMIT";
    /**
     * OS400_ACTION_SUBMIT and OS400_ACTION_DOCOMMAND equal RULE_NAME_OS400_ACTION_SUBMIT and
     * RULE_NAME_OS400_ACTION_DOCOMMAND, so one string serves as both action value and rule name.
     */
    public static final String OS400_ACTION_DOCOMMAND = "DOCOMMAND";
    public static final String OS400_ACTION_NEW_FROMAT_SUBMIT = "SBMJOB";

    
    /*============================================================================
    *                           Message ID
    ============================================================================*/

    public static final String MSGID_INF_SUCCESFUL_SAP_CONVERSION = "INF6100";
    /**
     * The INF, WRN and ERR prefix of each ID matches the group in its constant name. The numbering
     * skips values, so check the whole list for reuse before adding an ID.
     */
    public static final String MSGID_INF_SUCCESFUL_PSFT_CONVERSION = "INF6101";
    public static final String MSGID_INF_TZ_CHANGED = "INF6104";
    public static final String MSGID_INF_FAILED_TO_NAME = "INF6105";
    public static final String MSGID_INF_PROMPT_CONVERTED_PARTLY = "INF6106";
    public static final String MSGID_INF_ATTR_NOT_SUPPORTED = "INF6107";
    public static final String MSGID_INF_MF_FOLDER_NAME_SHORTEN = "INF6108";
    public static final String MSGID_INF_MF_JOB_NAME_CHANGED = "INF6109";
    public static final String MSGID_INF_ASSISTING_FW_JOB_FOR_OPENS_JOB = "INF6110";
    public static final String MSGID_INF_ASSISTING_FW_JOB_FOR_OPENS_SCHEDULE = "INF6111";
	
    
    /**
     * Warning IDs all share the WRN prefix, and each value appears once across the list.
     */
    public static final String MSGID_WRN_RUNCYCLE = "WRN6007";
    public static final String MSGID_WRN_INVALID_NUMERIC = "WRN6008";
    public static final String MSGID_WRN_FOLLOWS_MODIFIER = "WRN6009";
    public static final String MSGID_WRN_MISSING_OWNER_PARAM = "WRN6010";
    public static final String MSGID_WRN_MISSING_AUTHOR_PARAM = "WRN6011";
    public static final String MSGID_WRN_MISSING_CMDLINE_PARAM = "WRN6012";
    public static final String MSGID_WRN_ATTRIBUTE_PARTIALLY_CONVERTED = "WRN6013";
    public static final String MSGID_WRN_ATTRIBUTE_MORE_THAN_ONCE = "WRN6014";
    public static final String MSGID_WRN_MISSING_OPENS_PARAM = "WRN6015";

    public static final String MSGID_WRN_MISSING_SAP_PARAMETER = "WRN6016";
    
    public static final String MSGID_WRN_MISSING_PSFT_PARAMETER = "WRN6017";
    public static final String MSGID_WRN_INVALID_COMMAND_LINE = "WRN6019";
    
    public static final String MSGID_WRN_TRUNCATED_COMMAND_LINE = "WRN6020";
    public static final String MSGID_WRN_MULTIPLE_TIMEZONES = "WRN6021";
    public static final String MSGID_WRN_EXCEPT_RUNCYCLE = "WRN6022";
    public static final String MSGID_WRN_OPENS_CANNOT_BE_CONVERTED = "WRN6024";
    public static final String MSGID_WRN_FOLLOWS_MODIFIER_HANDLE = "WRN6025";
    public static final String MSGID_WRN_ONUNTIL_NOT_SUPPORTED = "WRN6026";
    public static final String MSGID_WRN_FOLLOW_SCHEDULE_NOT_FOUND = "WRN6027";
    public static final String MSGID_WRN_SMART_TABLE_QUANTITVE_RESOURCE_NOT_SUPPORTED = "WRN6028";
    public static final String MSGID_WRN_TASK_WITH_TYPE_NOT_SUPPORTED = "WRN6029";
    public static final String MSGID_WRN_DATABASE_TASK_WITH_TYPE_NOT_SUPPORTED = "WRN6030";
    public static final String MSGID_WRN_DATABASE_TASK_STORED_PROCEDURE_CREATED = "WRN6031";
    public static final String MSGID_WRN_DATABASE_TASK_EMBEDDED_QUERY_CREATED = "WRN6032";
    public static final String MSGID_WRN_EXECUTABLE_TASK_NO_SCRIPT = "WRN6033";
    public static final String MSGID_WRN_MF_JOB_TYPE_NOT_SUPPORTED = "WRN6034";
    public static final String MSGID_WRN_MF_JOB_TWS_UTILTY_FOUND = "WRN6035";
    public static final String MSGID_WRN_FILETRANSFER_TASK_CREATED = "WRN6036";
    public static final String MSGID_WRN_RESTFUL_TASK_CREATED = "WRN6037";
    public static final String MSGID_WRN_RESTFUL_TASK_NOT_SUPPORTED = "WRN6038";
    public static final String MSGID_WRN_RECOVER_OPTION_NOT_SUPPORTED = "WRN6039";
    public static final String MSGID_WRN_MULTIPLE_FOLDER_TIME = "WRN6040";
    public static final String MSGID_WRN_OFFSET_DAYS = "WRN6042";
    public static final String MSGID_WRN_ONMAXDUR_DEST_KILLJOB_SHOULD_BE_ADDED = "WRN6043";
    public static final String MSGID_WRN_ONMAXDUR_NOT_SUPPORTED_SAAS = "WRN6044";
    public static final String MSGID_WRN_RECOVERY_AFTER = "WRN6045";
    public static final String MSGID_WRN_INFORMATICA_JOB_CONVERTED = "WRN6046";
    public static final String MSGID_WRN_ONMAXDUR_DEST_KILLJOB_SHOULD_BE_ADDED_SAAS = "WRN6047";
    
    
    /**
     * This is the only ERR-prefixed ID here.
     */
    public static final String MSGID_ERR_MISSING_JOB = "ERR6001";
    
    
    // Filters
    public static final String TWS_CPU_FILTER = "CPU Name";
    /**
     * Filter labels are spaced, mixed-case display texts, unlike the upper-case keys above.
     */
    public static final String TWS_SCHEDULE_FILTER = "Schedule Name";

    // Help file constants
    public static final String HELP_FILE_CAPTURE_DATA_OPTIONAL_DIALOG_FILE = "Capturing data - TWS Conversion project setup - optional files";
    
    public static final String RULES_GROUP_TWS_RULES = "TWS rules";
    public static final String RULE_NAME_DATE_FORMAT = "DATE_FORMAT";
    public static final String RULE_NAME_MAXWAIT = "MAXWAIT";
    
    public static final String RULE_NAME_FIRST_DAY_OF_WEEK = "FIRST_DAY_OF_WEEK";
    public static final String RULE_NAME_GROUP_STANDALONE_JOBS_IN_ONE_TABLE = "GROUP_STANDALONE_JOBS_IN_ONE_TABLE";

    public static final String RULE_NAME_WORKDAYSCALENDAR = "WORKDAYS_CALENDAR";
    public static final String RULE_NAME_FREEDAYSCALENDAR = "FREEDAYS_CALENDAR";
    public static final String RULE_NAME_ALLDAYSCALENDAR = "ALL_DAYS_CALENDAR";
    public static final String RULE_NAME_SCHEDULING_CONVERSION = "SCHEDULINGCONVERSION";
    public static final String RULE_NAME_OPENS_TO_FILE_WATCHER = "OPENS_TO_FILE_WATCHER";
	// Condition name format
    public static final String RULE_NAME_CONDITION_FORMAT = "CONVERT_TO_FORMAT";
    /**
     * These are the two choices listed under CONVERT_TO_FORMAT; the braces in the second are
     * literal text in the Java string, not a format placeholder.
     */
    public static final String RULE_NAME_CONDITION_FORMAT_JOB_TO_JOB = "JOB-TO-JOB";
    public static final String RULE_NAME_CONDITION_FORMAT_JOB_OK = "{Job/Folder Name}_OK";
    public static final String RULE_NAME_CLEAN_UP = "CLEANUP_CONDITIONS";

    // PSFT - Peoplesoft
    public static final String RULES_GROUP_NAME_PSFT = "PeopleSoft";
    public static final String RULE_NAME_PSFT_AVAILABLE = "PSFT_AVAILABLE";
    
    public static final String RULE_NAME_PROCESSNAME = "PROCESSNAME";
    public static final String RULE_NAME_TYPE = "TYPE";
    public static final String RULE_NAME_RUNCONTROL = "RUNCONTROL";
    public static final String RULE_NAME_RUNLOCATION = "RUNLOCATION";

    /**
     * PROCESSNAME, TYPE, RUNCONTROL and RUNLOCATION repeat the texts of the four RULE_NAME_
     * constants above; TYPE is also the value of CPU_TYPE.
     */
    public static final String PROCESSNAME = "PROCESSNAME";
    public static final String TYPE = "TYPE";
    public static final String RUNCONTROL = "RUNCONTROL";
    public static final String RUNLOCATION = "RUNLOCATION";

    // OS400
    public static final String RULES_GROUP_NAME_OS400 = "OS400";
    public static final String RULE_NAME_OS400_AVAILABLE = "OS400_AVAILABLE";
    public static final String RULE_NAME_CALL2PGM = "CALL2PGM";
    public static final String RULE_NAME_OS400_ACTION_SUBMIT = "SUBMIT";
    public static final String RULE_NAME_OS400_ACTION_DOCOMMAND = "DOCOMMAND";
    
    // Defining the object search names
    public static final String TASK_DATABASE = "TASK databases";
    /**
     * Each search name is TASK, a space, then a lower-case type word.
     */
    public static final String TASK_EXECUTABLE = "TASK executable";
    public static final String TASK_FILETRANSFER = "TASK file transfer";
    public static final String TASK_JCL = "TASK jcl";
    public static final String TASK_RESTFULL = "TASK restful";
    public static final String TASK_IBMI = "TASK ibmi";
    public static final String TASK_POWERCENTER = "TASK powercenter";
    /**
     * This is a String.format pattern, so formatting it with sap gives TASK sap; the argument is
     * inserted as given.
     */
    public static final String TASK_UNSUPPORTED = "TASK %s";
    
    // Task types
    public static final String TASK_TYPE_UNIX = "UNIX";
    public static final String TASK_TYPE_WINDOWS = "WINDOWS";
    
    
    
    /**
     * RULE NAME RULE: Values
     */
    public static final String RULE_VALUE_ONE_TO_ALL = "OneTable";
    
    /**
     * Creates an alias from a full object id.
     * 
     * @param fullID
     * @return the alias
     */
    public static String createAliasFromFullId(String fullID){
        
        // A fresh parser is built on every call and nothing is stored, so calls never affect one
        // another. The result, including the case of null input, is whatever parseID returns.
        JobIDParser jobIDParser = new JobIDParser(fullID);
        return jobIDParser.parseID();
        
    }
}
