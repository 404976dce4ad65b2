/*
 * Holds the shared string and integer constants of the command-line conversion path:
 * parameter-file key names, message texts and message fragments, folder names and process return
 * codes. Nothing here has behaviour; every member is a public static final value that other
 * classes read. Several keys share one value, so code that looks them up in one map cannot tell
 * them apart.
 */
package com.zaldetra.ctmconvert.common;

public class CliGlobs
{

	/**
	 * CLI_COMMAND and ACTION name the command word and the action slot; the action values defined
	 * below are DATA_IMPORT and CONVERT, the two choices that USAGE offers.
	 */
	public static final String CLI_COMMAND = "CLI";
	public static final String MISSING_ARGS = "Missing arguments";
	public static final String TOO_MANY_ARGS = "Too many arguments";
	public static final String ACTION = "ACTION";
	public static final String ARGUMENT = "argument";
	public static final String ARGUMENT_ERROR = "argument error";
	public static final String EQUALS = "=";
	public static final String REMARK = "#";
	/**
	 * Fragments with a leading space are built to follow a name: SCHEDULER_NAME + IS_MISSING gives
	 * "SCHEDULER is missing", the same text as SCHEDULER_NAME_MISSING.
	 */
	public static final String IS_MISSING = " is missing";
	public static final String COMMAND = "COMMAND-";
	public static final String NOT_FOUND = " not found";
	public static final String FILE = " file";
	public static final String FILE_NOT_FOUND = " file not found";
	public static final String SYNTAX_ERROR = "syntax error";
	public static final String MKDIRFAILED = "Can not create dir";


  public static final String SYNTAX_ERROR_IN_LINE_AT = "syntax errorin file at";
  public static final String INVALID = " is invalid";
  public static final String INVALID_NAME = " name is invalid";
  public static final String FILE_INVAILD = " file is invalid";
	public static final String DATA_IMPORT = "DATAIMPORT";
	public static final String CONVERT = "CONVERT";

	public static final String DATA_IMPORT_EROR = "DATAIMPORT error";

	/**
	 * The two alternatives in USAGE are exactly the DATA_IMPORT and CONVERT values, and the
	 * trailing argument is a parameter file.
	 */
	public static final String USAGE = "Usage: conversion CLI <DATAIMPORT | CONVERT> <PARAMETER_FILE>";

	/**
	 * Parameter keys are all upper case; CliParams uppercases keys on put and on lookup, so these
	 * names match keys given in any case.
	 */
	public static final String OUTPUT_VERSION = "OUTPUT_VERSION";
	public static final String SCHEDULER_NAME = "SCHEDULER";
	public static final String DATACENTER_NAME = "DATACENTER";
	public static final String PROJECT_NAME = "PROJECT_NAME";
	public static final String PROJECT_DESCRIPTION = "PROJECT_DESCRIPTION";
	public static final String IMPORT_TYPE = "IMPORT_TYPE";
	public static final String IMPORT_TYPE_AUTOMATIC = "AUTOMATIC";
	public static final String IMPORT_TYPE_MANUAL = "MANUAL";

	/**
	 * Ready-made forms of the fragment pattern, for example SCHEDULER_INVALID equals
	 * SCHEDULER_NAME + INVALID_NAME and PROJECT_NAME_INVALID equals PROJECT_NAME + INVALID_NAME.
	 */
	public static final String SCHEDULER_NAME_MISSING = "SCHEDULER is missing";
	public static final String DATACENTER_NAME_MISSING = "DATACENTER is missing";
	public static final String PROJECT_NAME_MISSING = "PROJECT_NAME is missing";
	public static final String SCHEDULER_INVALID = "SCHEDULER name is invalid";
	public static final String UNSUPPORTED_SCHEDULER = "unsupported SCHEDULER";
	public static final String PROJECT_NAME_INVALID = "PROJECT_NAME name is invalid";
	public static final String DATA_SOURCE_NAME = "DATA_SOURCE";
	public static final String CONFIGURATION_NAME = "CONFIGURATION_NAME";

	/**
	 * CONVERTER_EXCEPTION ends with a colon and a space, ready for an exception message to be
	 * appended.
	 */
	public static final String CONVERTER_EXCEPTION = "EXCEPTION: ";
	public static final String CONVERSION_FAILD_MESSEGE = "Conversion process failed";
	public static final String CONVERSION_SUCCESSE_MESSEGE = "Conversion process completed successfully";
	public static final String DATAIMPOR_SUCCESSE_MESSEGE = "DataImport process completed successfully";
	public static final String DATAIMPOR_FAILD_MESSEGE = "DataImport process failed";

	public static final String PROJECT_NAME_DOES_NOT_EXIST = "Project name does not exist";
	public static final String CONFIGURATION_NAME_INVALID = "Invalid configuration name";

  /**
   * Key values differ from the constant names, for example TIME_ZONE_FILE_PATH holds
   * TIME_ZONE_FILE, so search parameter files for the value, not the constant name.
   */
  public static final String JIL_FILE_PATH = "JIL_FILE_PATH";
  public static final String TIME_ZONE_FILE_PATH = "TIME_ZONE_FILE";
	public static final String CALENDAR_FILE_PATH = "CALENDAR_FILE";
	public static final String EXTCAL_FILE_PATH = "EXTCAL_FILE";
	public static final String GLOBAL_VARIABLE_FILE_PATH = "VARIABLE_FILE";

  public static final String MACHINE_NAME = "MACHINE_NAME";
  public static final String DATA_FILE = "DATA_FILE";
  public static final String DATE_FORMAT = "DATE_FORMAT";

  /**
   * CRON_USER_NAME and USER_NAME further down both hold USER_NAME, so the two constants address
   * one and the same parameter.
   */
  public static final String CRON_USER_NAME = "USER_NAME";
  public static final String DEFINITIONS_TABLE = "DEFINITIONS_TABLE";
  public static final String AGENTS_TABLE = "AGENTS_TABLE";
	public static final String RWS_OBJ = "RWS_OBJ";
	public static final String RWS_STEP = "RWS_STEP";
	public static final String RWS_CALL = "RWS_CALL";
	public static final String RWS_PAR = "RWS_PAR";
	public static final String RWS_SRC = "RWS_SRC";
	public static final String RWS_JOB = "RWS_JOB";
	public static final String RWS_WEL = "RWS_WEL";
	public static final String RWS_SEL = "RWS_SEL";
	public static final String RWS_EVT = "RWS_EVT";
	public static final String RWS_SEVT = "RWS_SEVT";
	public static final String RWS_OWEVT= "RWS_OWEVT";

  public static final String SESSION_DETAILS = "SESSION_DETAILS";
  public static final String TASK = "TASK";

  public static final String UPR = "UPR";
  public static final String RULE = "RULE";
  public static final String RESOURCE = "RESOURCE";
  public static final String CALENDAR = "CALENDAR";
  public static final String MANAGEMENT_UNIT = "MANAGEMENT_UNIT";
  public static final String AGENT_MAPPING = "AGENT_MAPPING";

  /**
   * SapJobs is the only mixed-case constant name; its value SAP_JOBS still follows the upper-case
   * key style.
   */
  public static final String SapJobs  = "SAP_JOBS";
  public static final String JOB_DEFINITIONS = "JOB_DEFINITIONS";
  public static final String TYPE = "TYPE";
  public static final String HOST_NAME = "HOST_NAME";
  public static final String USER_NAME = "USER_NAME";
  public static final String PASSWORD = "PASSWORD";
  public static final String PORT = "PORT";
  public static final String DATABASE_SERVER = "SERVER";
	public static final String CONNECTION_FAILED_ERROR = "connection failed";

  /**
   * These file keys overlap earlier ones: RESOURCE_FILE equals RESOURCE and CALENDAR_FILE equals
   * CALENDAR, so one parameter entry serves both names.
   */
  public static final String CPU_FILE = "CPU";
  public static final String PARAMETER_FILE = "PARAMETER";
  public static final String SCHEDULE_FILE = "SCHEDULE";
  public static final String RESOURCE_FILE = "RESOURCE";
  public static final String CALENDAR_FILE = "CALENDAR";
  public static final String VARIEBLE_TABLES_FILE = "VARIEBLE_TABLES";
  public static final String WORKSTATION_PARAMETER = "WORKSTATION_PARAMETER";

	/**
	 * DATA_DIRECTORY is a parameter key, while the DIRECTORY_ values are literal folder names
	 * rather than keys.
	 */
	public static final String DATA_DIRECTORY = "DATA_DIRECTORY";
	public static final String DIRECTORY_APP = "Applications";
	public static final String DIRECTORY_CAL = "Calendars";
	public static final String DIRECTORY_EVT = "Events";
	public static final String DIRECTORY_VAR = "Variables";
	public static final String DIRECTORY_RES = "Resources";

	public static final String UNIT_DEFINITION_FILE = "UNIT_DEFINITION_FILE";
	public static final String CALENDAR_FILES_DIRECTORY = "CALENDAR_FILES_DIRECTORY";

	public static final String EXP_DEFINITIONS = "EXP_DEFINITIONS";
	public static final String NODES_MAPPING = "NODES_MAPPING";

	/**
	 * Process exit codes: 0 is success and each failure kind has its own value from 1 to 5; they
	 * are declared out of numeric order, with 5 listed before the argument codes 2 and 3.
	 */
	public static final int RETURN_CODE_SUCCESS = 0;
	public static final int RETURN_CODE_GENERAL_CLI_ERROR = 1;
	public static final int RETURN_CODE_DATA_IMPORT_FAILD = 5;
	public static final int RETURN_CODE_ARGUMENT_SYNTAX_ERROR = 2;
	public static final int RETURN_CODE_ARGUMENT_MISSING_ERROR = 3;
	public static final int RETURN_CODE_CONVERTOR_FAILURE = 4;

	public static final String ILLEGAL_VENDOR_NAME_ERROR = "Illegal vendor name";


	/**
	 * The text differs from DATACENTER_NAME_MISSING, so the two constants produce different
	 * messages for a missing datacenter.
	 */
	public static final String DATACENTER_MISSING = "Datacenter  is missing";

	public static final String KEY_PATH = "path";
	public static final String TO_OVERRIDE = "override";
	public static final String INAVLID_CONVERSION_NAME = "invalid conversion name";

	public static final String PROCESS_FILES_DIRECTORY = "PROCESS_FILES_DIRECTORY";

	/**
	 * AGENTS_FILE and DEFINTIONS_FILE hold values different from AGENTS_TABLE and
	 * DEFINITIONS_TABLE, so the file keys and table keys are separate parameters.
	 */
	public static final String AGENTS_FILE = "AGENTS";
	public static final String DEFINTIONS_FILE = "DEFINITIONS";
}
