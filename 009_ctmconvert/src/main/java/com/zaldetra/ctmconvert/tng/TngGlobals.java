/*
 * Central string constants for the TNG converter, with no methods and no state beyond these
 * fields. The entity type tokens are reused to build the input file names. They are also reused
 * with the attribute key names in per-entity key lists. The file also holds message IDs, rule
 * names and rule values, and String.format templates for generated file-watcher text, order
 * commands and dummy names. Four enums give the fixed choices for resource mode, date format,
 * delimiter handling and case handling.
 */
package com.zaldetra.ctmconvert.tng;

public class TngGlobals {

	public static final String NULL_VALUE = "NULL";
	public static final String DEF_VALUE = "Def";
	public static final String WORKDAY_PRIOR = "PRIOR";
	public static final String WORKDAY_CURRENT = "CURRENT";
	public static final String WORKDAY_ALL = "****";

//	defining the input entities to their relevant type
	public static final String STATIONGROUP      = "STATIONGROUP";
	/**
	 * Each entity token here is concatenated into its input file name below, so RESOURCE also
	 * gives "RESOURCE.csv"; changing a token renames the file it expects.
	 */
	public static final String RESOURCE          = "RESOURCE";
	public static final String JOBSETPRED        = "JOBSETPRED";
	public static final String JOBSETRES         = "JOBSETRES";
	public static final String JOBPRED           = "JOBPRED";
	public static final String JOBRES            = "JOBRES";
	public static final String JOBPARM           = "JOBPARM";
	public static final String TRIGGER           = "TRIGGER";

	/**
	 * This extension is upper case, while the file name constants below end in lower-case ".csv",
	 * and String.equals compares case-sensitively.
	 */
	public static final String CSV = ".CSV";
//  defining tng input files
	private static final String TNG_FILE = "cauexpr";
	public static final String TNG_TXT_FILE   = TNG_FILE + ".txt";
	public static final String TNG_CSV_FILE	   = TNG_FILE + ".csv";
	/**
	 * Concatenated at compile time to "TngCalendars.CAL".
	 */
	public static final String CALENDAR_FILE      = "TngCalendars" + ".CAL";
	public static final String STATION_FILE       = "STATION.csv";
	/**
	 * Built from the entity token, giving "STATIONGROUP.csv"; the same holds for the other
	 * entity-based file names down to TRIGGER_FILE.
	 */
	public static final String STATION_GROUP_FILE = STATIONGROUP + ".csv";
	public static final String RESOURCE_FILE      = RESOURCE + ".csv";
	public static final String JOBSET_FILE        = "JOBSET.csv";
	public static final String JOBSETPRED_FILE    = JOBSETPRED + ".csv";
	public static final String JOBSETRES_FILE     = JOBSETRES + ".csv";
	public static final String JOB_FILE           = "JOB.csv";
	public static final String JOBPRED_FILE       = JOBPRED + ".csv";
	public static final String JOBRES_FILE        = JOBRES + ".csv";
	public static final String JOBPARM_FILE       = JOBPARM + ".csv";
	public static final String TRIGGER_FILE       = TRIGGER + ".csv";

	public static final String DEFAULT_OWNER = "DEFAULT_OWNER";
	public static final String DEFAULT_AUTHOR = "DEFAULT_AUTHOR";
	public static final String DEFAULT_NODEID = "DEFAULT_NODEID";
	public static final String DEFAULT_APPLIC = "DEFAULT_APPLICATION";
	public static final String DEFAULT_GROUP  = "DEFAULT_GROUP";

	public static final String JOBSET = "JOBSET";
	public static final String JNO = "JNO";
	/**
	 * ID is the first entry of every attribute list below.
	 */
	public static final String ID = "ID";

	public static final String NODE         = "NODE";

	public static final String NODETYPE     = "NODETYPE";

	public static final String DESC         = "DESC";

	public static final String STATIONS     = "STATIONS";

	public static final String DESCRIPTION  = "DESCRIPTION";

	public static final String WEIGHT       = "WEIGHT";

	public static final String AMOUNT       = "AMOUNT";

	public static final String FAILCOND     = "FAILCOND";

	public static final String STATION      = "STATION";

	public static final String PRIORITY     = "PRIORITY";

	public static final String BACKLOG      = "BACKLOG";

	public static final String USERENV      = "USERENV";

	public static final String SETTYPE      = "SETTYPE";

	public static final String ANYCPU       = "ANYCPU";

	public static final String AUTOSEL      = "AUTOSEL";

	public static final String HOLD         = "HOLD";

	public static final String AVGTIME      = "AVGTIME";

	public static final String ABENDACTION  = "ABENDACTION";

	public static final String SKIP         = "SKIP";

	public static final String HISTORY      = "HISTORY";

	public static final String CALENDAR     = "CALENDAR";

	public static final String EFFECTIVEDATE  = "EFFECTIVEDATE";

	public static final String EXPIRESDATE  = "EXPIRESDATE";

	public static final String MUSTSTARTTIME = "MUSTSTARTTIME";

	public static final String CRITKEYS     = "CRITKEYS";

	public static final String PJOB         = "PJOB";

	public static final String PSET         = "PSET";

	public static final String PJNO         = "PJNO";

	public static final String WORKDAY      = "WORKDAY";

	public static final String TRID         = "TRID";

	public static final String PSTN         = "PSTN";

	public static final String PREDREQUIRED = "PREDREQUIRED";

	public static final String USAGE        = "USAGE";

	public static final String JOBTYPE      = "JOBTYPE";

	public static final String INTERRUPTIBLE = "INTERRUPTIBLE";

	public static final String EARLYTIME    = "EARLYTIME";

	public static final String AUTOSTART    = "AUTOSTART";

	public static final String MUSTCOMPTIME = "MUSTCOMPTIME";

	public static final String MAXTIME      = "MAXTIME";

	public static final String CRITCAL      = "CRITCAL";

	public static final String CRITHACT     = "CRITHACT";

	public static final String CYCFREQ      = "CYCFREQ";

	public static final String CYCCOUNT     = "CYCCOUNT";

	public static final String CYCLIC     = "CYCLIC";

	public static final String CRITCADJ     = "CRITCADJ";

	public static final String CRITNWACT     = "CRITNWACT";

	public static final String TREV         = "TREV";

	public static final String SUBFILE      = "SUBFILE";

	public static final String SUBUSER      = "SUBUSER";

	public static final String SUBDOMAIN    = "SUBDOMAIN";

	public static final String SUBPASS      = "SUBPASS";

	public static final String PROGNAME      = "PROGNAME";

	public static final String CPU      = "CPU";

	public static final String DEFAULT      = "DEFAULT";

	public static final String DEFMODE      = "DEFMODE";

	public static final String FORCELOW      = "FORCELOW";

	public static final String IN      = "IN";

	public static final String MEM      = "MEM";

	/**
	 * Holds the same text as NAME further down, but is kept as a separate constant for the JOBPARM
	 * key lists.
	 */
	public static final String NAME_IN_PARM = "NAME";

	public static final String OUT      = "OUT";

	public static final String PARAMETERS      = "PARAMETERS";

	public static final String PARAMETERS_ABENDONABEND = "ABENDONABEND";

	public static final String PFS      = "PFS";

	public static final String PRI      = "PRI";

	public static final String TERM      = "TERM";

	public static final String HOST      = "HOST";

	public static final String NUMPARM      = "NUMPARM";

	public static final String FILENAME     = "FILENAME";

	public static final String USESTAT      = "USESTAT";

	public static final String BATCHQUEUE   = "BATCHQUEUE";

	public static final String JOB = "JOB";

	public static final String STATCODE = "STATCODE";

	public static final String CAEVENT = "CAEVENT";

//================================================
//	defining attributes
//================================================
	public static final String RES_ID 	         = "RES_ID";

	/**
	 * Keys ending in _ID identify an entity or point to another one. For example,
	 * RESOURCE_ATTRIBUTES pairs RES_ID with STATION_ID, and the JOB lists carry JOBSET_ID to name
	 * the owning job set.
	 */
	public static final String TYPE_ID 	     = "TYPE_ID";

	public static final String TRIGGER_ID    = "TRIGGER_ID";

	public static final String EVENT_ID      = "EVENT_ID"     ;

	public static final String STATIONGROUP_ID = "STATIONGROUP_ID";

	public static final String MACHINE_TYPE_ID ="MACHINE_TYPE_ID";

	public static final String STATION_ID    = "STATION_ID"   ;

	public static final String JOBSET_ID     = "JOBSET_ID";

	public static final String JNO_ID        = "JNO_ID";

	public static final String PJOB_ID       = "PJOB_ID";

	public static final String PSET_ID       = "PSET_ID";

	public static final String PJNO_ID       = "PJNO_ID";

	public static final String JOB_ID        = "JOB_ID";

	/**
	 * Each *_ATTRIBUTES array lists the keys recognised for one entity type. Each entry is used
	 * as-is as regex alternation text in the attributes argument of TngLineToMap.updateHashMap.
	 * Plain words like these match only themselves.
	 */
	public static final String [] STATION_ATTRIBUTES =    {ID,STATION_ID,MACHINE_TYPE_ID,NODE,NODETYPE,DESC};

	public static final String [] STATION_GROUP_ATTRIBUTES = {ID,STATIONGROUP_ID,STATIONS};

	public static final String [] RESOURCE_ATTRIBUTES =   {ID,RES_ID,STATION_ID,WEIGHT,AMOUNT,DESCRIPTION};

	public static final String [] JOBSET_ATTRIBUTES =     {ID,JOBSET_ID,FAILCOND,DESCRIPTION,STATION, PRIORITY,BACKLOG,
		                                                   MUSTSTARTTIME,MAXTIME,MUSTCOMPTIME,USERENV,SETTYPE,ANYCPU,AUTOSEL,HOLD,AVGTIME,ABENDACTION,
		                                                   SKIP,HISTORY,CALENDAR,EARLYTIME,EFFECTIVEDATE,EXPIRESDATE,CRITKEYS,CRITCAL,CRITHACT,CRITCADJ,
		                                                   CYCCOUNT,CYCFREQ,SUBDOMAIN,SUBUSER,SUBPASS};

	/**
	 * Predecessor keys are PJOB, PSET and PJNO, alongside WORKDAY and the trigger fields.
	 * JOBPRED_ATTRIBUTES repeats this list and adds JOB_ID and JNO_ID to name the dependent job.
	 */
	public static final String [] JOBSETPRED_ATTRIBUTES =  {ID,JOBSET_ID,PJOB,PSET,PJNO,WORKDAY,TREV,TRID,PSTN,PREDREQUIRED};

	public static final String [] JOBSETRES_ATTRIBUTES  =  {ID,JOBSET_ID,RES_ID,AMOUNT,WEIGHT,USAGE};

	/**
	 * Extends the job set keys with job-only ones such as JOB_ID, JNO_ID, JOBTYPE, INTERRUPTIBLE,
	 * AUTOSTART, CYCLIC and CRITNWACT. It drops SUBDOMAIN, SUBUSER and SUBPASS, which appear in
	 * JOBPARM_ATTRIBUTES instead.
	 */
	public static final String [] JOB_ATTRIBUTES        =  {ID,JOBSET_ID,JOB_ID,JNO_ID,FAILCOND, DESCRIPTION,STATION,PRIORITY,BACKLOG,
			MUSTSTARTTIME,MAXTIME,MUSTCOMPTIME,USERENV,SETTYPE,ANYCPU,AUTOSEL,HOLD,AVGTIME,ABENDACTION,
			JOBTYPE,INTERRUPTIBLE,EARLYTIME,AUTOSTART,
			SKIP,HISTORY,CALENDAR, EFFECTIVEDATE,EXPIRESDATE,
			CRITKEYS,CRITCAL,CRITHACT,CYCCOUNT,CYCFREQ,CYCLIC,CRITCADJ,CRITNWACT};


	public static final String [] JOBPRED_ATTRIBUTES    =  {ID,JOBSET_ID,JOB_ID,JNO_ID,PJOB,PSET,PJNO,WORKDAY,TREV,TRID,PSTN,PREDREQUIRED};

	/**
	 * Same resource keys as JOBSETRES_ATTRIBUTES, plus JOB_ID and JNO_ID to name the job, and
	 * DESCRIPTION.
	 */
	public static final String [] JOBRES_ATTRIBUTES     =  {ID,JOBSET_ID,JOB_ID,JNO_ID,RES_ID,AMOUNT,WEIGHT,USAGE,DESCRIPTION};

	/**
	 * NUMPARM here is a literal key, unlike the pattern in JOBPARM_REGEX_ATTRIBUTES, which
	 * otherwise has the same entries in the same order.
	 */
	public static String[] JOBPARM_ATTRIBUTES = {ID,JOBSET_ID,JOB_ID,JNO_ID,HOST,PROGNAME,CPU,DEFAULT,DEFMODE,FORCELOW,IN,MEM,NAME_IN_PARM,OUT,PARAMETERS,
		                                         PFS,PRI,TERM,SUBFILE,SUBUSER,SUBDOMAIN,SUBPASS, NUMPARM};

	public static final String [] TRIGGER_ATTRIBUTES    =  {ID,TRIGGER_ID,EVENT_ID,DESCRIPTION,JOB,BATCHQUEUE,
			FAILCOND,STATION,FILENAME,SKIP,EFFECTIVEDATE,USESTAT,BACKLOG,AUTOSEL,CALENDAR,CRITCAL,CRITHACT,CRITKEYS,STATCODE,CRITCADJ,CAEVENT,EXPIRESDATE};

	/**
	 * The last entry is regex text rather than a key name. When it is placed in a pattern, it
	 * matches numbered keys such as PARM1 or PARM12 but not a bare PARM. It stands in the place
	 * NUMPARM holds in JOBPARM_ATTRIBUTES.
	 */
	public static String[] JOBPARM_REGEX_ATTRIBUTES = {ID,JOBSET_ID,JOB_ID,JNO_ID,HOST,PROGNAME,CPU,DEFAULT,DEFMODE,FORCELOW,IN,MEM,NAME_IN_PARM,OUT,PARAMETERS,
		      PFS,PRI,TERM,SUBFILE,SUBUSER,SUBDOMAIN,SUBPASS,"PARM[0-9]+"};

	/**
	 * Eleven entity type tokens; "JOB" and "JOBSET" are written as literals equal to the JOB and
	 * JOBSET constants. JOB is a prefix of JOBPRED, JOBRES, JOBPARM and JOBSET, so a prefix test
	 * alone cannot tell these types apart.
	 */
	public static String[] ENTITIES_ATTR = {STATION,STATIONGROUP,RESOURCE,JOBSETPRED,JOBSETRES,JOBPRED,JOBRES,JOBPARM,
			                                TRIGGER,"JOB","JOBSET"};

	public static String PRIVATE = "PRIVATE";

	public static String SHARED = "SHARED";

//	defining message IDs
	public static final String MSGID_CTMFW_INPUT_FILE           = "INF1001";
	public static final String MSGID_DEFAULT_STATION_OWNER      = "INF1002";
	public static final String MSGID_EXTERNAL_CALENDAR_CONF     = "INF1003";
	public static final String MSGID_SINGLE_VALUE               = "WRN1001";
	public static final String MSGID_TRIGGER_NOT_FOUND          = "WRN1002";
	public static final String MSGID_JNO_NUMBER_NOT_FOUND       = "WRN1003";
	public static final String MSGID_INVALID_FIELD_LIMIT        = "WRN1009";
	public static final String MSGID_DEFAULT_NOT_MEMLIB         = "WRN20004";
	// The tng rules
	public static final String RULE_GROUP_TNG_RULES                 = "TNG rules";
	public static final String RULE_NAME_DATE_FORMAT                = "DATE_FORMAT";
	public static final String ENCODING                             = "ENCODING";
	public static final String RULE_NAME_APPLICATION_SEPERATOR      = "APPLICATION_SEP";
	public static final String RULE_NAME_MAXWAIT                    = "MAXWAIT";
	public static final String RULE_NAME_RESOURCE_MODE              = "RESOURCE_MODE";
	public static final String RULE_NAME_CLEANUP_CONDITIONS         = "CLEANUP_CONDITIONS";
	public static final String RULE_NAME_FW_JOB_PER_TRIGGER         = "FW_JOB_PER_TRIGGER";
	public static final String RULE_NAME_FIRST_DAY_OF_WEEK          = "FIRST_DAY_OF_WEEK";
	public static final String RULE_NAME_SAP_AVAILABLE              = "SAP_AVAILABLE";
	public static final String RULE_NAME_RUN_TACL_SCRIPTS_AS_JOB_TYPE_TACL = "RUN_TACL_SCRIPTS_AS_JOB_TYPE_TACL";
	public static final String RULE_NAME_PARAMS_AVAILABLE            = "PARAMS_AVAILABLE";
	public static final String RULE_NAME_PARAMS            = "PARAMS";
	public static final String RULE_NAME_FW_STATION_TO_OWNER_TABLE  = "FW_STATION_TO_OWNER_TABLE";
	public static final String RULE_NAME_FORMAT                      = "FORMAT";
	public static final String TABLE_TYPE                            = "TABLE_TYPE";
	public static final String RULE_NAME_PRIOR                      = "PRIOR";
	public static final String RULE_NAME_PRIOR_EVERYDAY             = "PRIOR_EVERYDAY";
	public static final String RULE_NAME_FW_AVAILABLE               = "FW_AVAILABLE";
	public static final String RULE_NAME_DELIMITER                  = "DELIMITER";
	public static final String PREFIX                               = "PREFIX";
	public static final String SUFFIX                               = "SUFFIX";
	public static final String RULE_NAME_CONDITION_CONVENTION_FORMAT = "CONDITION_CONVENTION_FORMAT";
	public static final String RULE_NAME_FORMAT_OPTIONS             = "FORMAT_OPTIONS";
	public static final String RULE_NAME_ALLDAYS                    = "ALLDAYS";
	public static final String RULE_NAME_HOLIDAY                    = "HOLIDAY";
	public static final String RULE_NAME_NUM_OF_YEARS               = "NUMBER_OF_YEARS";

	public static final String NAME = "NAME";
	public static final String OWNER = "OWNER";
	public static final String RULE_NAME_INTERVAL                     = "FW_INTERVAL";
	public static final String RULE_NAME_STOP_TIME                   = "STOP_TIME";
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
	/**
	 * These display texts do not equal the enum constant names, e.g. "Auto" versus
	 * RESOURCE_MODE.AUTO. Enum.valueOf is case-sensitive, so valueOf("Auto") throws
	 * IllegalArgumentException, and turning a text value into an enum needs an explicit mapping.
	 */
	public static final String RULE_VALUE_AUTO = "Auto";
	public static final String RULE_VALUE_CONTROL_RESOURCE = "Control Resource";
	public static final String RULE_VALUE_QUANTITATIVE_RESOURCE = "Quantitative Resource";
	/**
	 * The same holds here: "European" and "American" differ in case from DATE_FORMAT.EUROPEAN and
	 * DATE_FORMAT.AMERICAN.
	 */
	public static final String RULE_VALUE_EUROPEAN = "European";
	public static final String RULE_VALUE_AMERICAN = "American";
	public static final String RULE_VALUE_PRIOR_HANDLING_PREV = "Prev";
	public static final String RULE_VALUE_PRIOR_HANDLING_DUMMY_JOB = "Dummy job";

//  Formats
	public static String FORMATED_PSET = "{PSET}";
	/**
	 * Brace tokens are literal placeholder text, not printf specifiers, so String.format leaves
	 * them unchanged. They carry the predecessor key names PSET, PJOB and PJNO, with _A and _B
	 * variants.
	 */
	public static String FORMATED_PJOB = "{PJOB}";
	public static String FORMATED_PJNO = "{PJNO}";

	public static String FORMATED_JOB_B = "{PJOB_B}";
	public static String FORMATED_SET_B = "{PSET_B}";
	public static String FORMATED_JNO_B = "{PJNO_B}";
	public static String FORMATED_PJOB_A = "{PJOB_A}";
	public static String FORMATED_PSET_A = "{PSET_A}";
	public static String FORMATED_PJNO_A = "{PJNO_A}";

	public static String JOB_NAME = "JOB_NAME";
	public static String FORMAT_NAME = "FORMAT_NAME";
	public static String FORMAT_TYPE_TO = "-TO-";

//  Events
	public static String EVENT_CLOSE_FILE = "DSCLOSEU";
	public static String EVENT_IN_COND = "INCOND";
	public static String EVENT_OUT_COND = "OUTCOND";

//  defaults
	public static String SET_DEFAULT_COND = "*DFTCOND";

//  File watcher and trigger related Entities
	public static String TRIGGERS_TABLE = "TriggersTable";

//  configuration parameters
	public static String CTMFW_ID_FORMAT = "CTMFW_FOR_%s";
	/**
	 * Takes three arguments and gives a quoted comma list, e.g. 'a','b','c'.
	 */
	public static String CTMFW_JOB_ID_FORMAT = "'%s','%s','%s'";
	public static String CTMFW_JOB_DESCRIPT_FORMAT = "File watcher for station %s";
	public static String CTMFW_ORDER_ID_FORMAT = "TRG_FOR_%s_%s_%s";
	public static String CTMFW_ORDER_DESCRIPT_FORMAT = "Trigger for job %s";
	/**
	 * The escaped quotes put double quotes around the schedule table and job name, so names with
	 * spaces stay single arguments. ODAT has no specifier and is emitted literally.
	 */
	public static String CTMFW_ORDER_COMMAND_FORMAT = "ctmorder -schedtab \"%s\" -jobname \"%s\" -odate ODAT -force n";
	public static String CTMFW_INPUT_FILE_FORMAT = "Triggers_for_%s.txt";
	/**
	 * Each of the following templates, up to END_ON, ends in a newline so their outputs can be
	 * appended one after another. END_ON ends in two newlines, leaving a blank line after each
	 * block.
	 */
	public static String CTMFW_FILE_HEADER_FORMAT = "# ID='%s' TRID=%s DESCRIPTION: %s\n";
	public static String CTMFW_ON_FILEWATCH_FORMAT = "ON_FILEWATCH %s DELETE\n";
	/**
	 * Has no specifier, so it can be written directly without formatting.
	 */
	public static String CTMFW_ON_THEN_FORMAT = "THEN\n";
	public static String CTMFW_DO_CONDNAME_FORMAT = "ctmfw-%s";
	public static String CTMFW_DO_COND_FORMAT = "DO_COND %s ODAT +\n";
	public static String CTMFW_DO_CMD_FORMAT = "DO_CMD ctmorder -schedtab \"%s\" -jobname \"%s\" -odate ODAT -force n\n";
	public static String CTMFW_ON_END_FORMAT = "END_ON\n\n";
	public static String CTMFW_STATION_JOB_COMMAND_FORMAT = "ctmfw -input %s";
	/**
	 * Three %s slots: the quoted file name, then two more values. The other tokens are emitted
	 * literally.
	 */
	public static String CTMFW_TRIGGER_JOB_COMMAND_FORMAT = "ctmfw \"%s\" DELETE 0 %s 10 3 0 N NOW %s NO_MIN_AGE NO_MAX_AGE Y";

	public static String TRIGGER_NAME = "TRIGGER_NAME";

	//PRIOR DUMMIES
	public static String PRIOR_HANDLING_DUMMY_CONDNAME_FORMAT_FOR_JOB = "Dummy%s%s%s%s%sTO%s%s%s%s";
	public static String PRIOR_HANDLING_DUMMY_CONDNAME_FORMAT_FOR_JOBSET = "Dummy%s%s%s%s%sTO%s%s";
	public static String PRIOR_HANDLING_DUMMY_JOBNAME_FORMAT = "Dummy%s%s%sTO%s%s";
	public static String TANDEM_TERM = "$VHS";

	/**
	 * Three modes, matching in count the three resource RULE_VALUE_ texts above; the
	 * text-to-constant link is not made in this class.
	 */
	public enum RESOURCE_MODE{
		AUTO , CTRL ,QUANTITATIVE		 
	}

	public enum DATE_FORMAT{
		AMERICAN, EUROPEAN		 
	}

	public enum DELIMITER_HANDLING{
		REMOVE_DELIMITER, LEAVE_DELIMITER		 
	}

	public enum CASE_HANDLING{
		TOUPPER, TOLOWER, LEAVE_CASE		 
	}
}
