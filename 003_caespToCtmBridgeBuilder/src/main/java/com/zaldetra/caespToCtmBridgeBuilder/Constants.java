/*
 * Holds the fixed strings the bridge builder shares: error and usage messages, command-line flag
 * names, file names, default condition prefixes, and two default templates whose @...@ tokens are
 * replaced per bridge. The CTO skeleton carries the three tokens that CtoRulesHandler.addRule
 * substitutes. The CTM XML template embeds @CTMJOB@ and @FOLDER@ inside the INSTREAM_JCL attribute
 * that JCLReader rewrites. Two enums give display text for action-item change types and name the
 * eight trigger/implementation platform pairs that the handlers use to choose prefixes and message
 * ids.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

public class Constants {
	public static final String ACTION_ITEMS_SHEET_TITLE = "Action Items";
	/**
	 * Column titles in the same order as the arguments the bridge handlers pass to
	 * ChangeActionItem: CTM path, change type, actual name, desired name.
	 */
	public static final String[] ACTION_ITEMS_SHEET_HEADERS = new String[] { "Ctm Job Name", "Change Type", "Actual Name", "Desired Name" };

	/**
	 * Has a single %s slot, so String.format needs exactly one argument to fill it.
	 */
	public static final String INVALID_RECORD_ERROR_PATTERN = "Invalid Bridge Definition: %s";

	public static final String INVALID_CTO_RULE_TEMPLATE = "Failed to read the CTO Rule Template";
	public static final String INVALID_CTM_RULE_TEMPLATE = "Failed to read the CTM Embedded JCL";

	/**
	 * Lines end in CRLF; only -bridgesData is marked mandatory, and the flag spellings here must
	 * stay in step with the *_ARG constants below.
	 */
	public static final String INVALID_ARGUMENTS = "Missing parameters.\r\n" + "\r\n" + 
	"The Bridge builder utility gets CA ESP <-> Control-M bridges definition information as input data and builds the following:\r\n"+
	"-\tControl-O rules, which implements CA ESP to Control-M Bridges \r\n"+
	"-\tControl-M MF Jobs, which implements Control-M to CA ESP bridges  \r\n" + 
			"\r\n" + 

	"Usage: BridgeBuilder\r\n" + 
	"        -bridgesData < Mandatory. Path to csv file with the required bridges information>\r\n" + 
	"        [ -ctmTemplate <Optional. Path to Control-M MF data template that will be used to create Control-M MF Bridges Jobs> ]\r\n" + 
	"        [ -ctoTemplate <Optional. Path to the Control-O template that will be used to create Control-O Bridges rules> ]\r\n"
			+ "        [ -outputDirectory <Optional. Path to the directory where BridgeBuilder outputs will be created > ]\r\n";

	public static final String INVALID_OUTPUT_PATH = "Invalid Output destination path (should represent directory)";

	public static final String INVALID_XML_SKELETON = "The CTM data template that specified has an invalid structure";

	/**
	 * The %s is filled with the log file location.
	 */
	public static final String BRIDGEBUILDER_EXECUTION_ERROR_TEMPLATE = "BridgeBuilder completed with errors, see log file at %s for more information.";
	/**
	 * The %s is filled with the outputs directory.
	 */
	public static final String BRIDGEBUILDER_EXECUTION_COMPLETE_TEMPLATE = "BridgeBuilder completed successfully.\r\nOutputs directory: %s";

	/**
	 * CtoRulesHandler.addRule replaces these three tokens with String.replace, so every occurrence
	 * in a template is substituted, not just the first.
	 */
	public static final String CTO_CONDITION_NAME = "@CONDITION_FORMAT@";
	public static final String CTO_ESP_JOBNAME = "@ESP_JOBNAME@";
	public static final String CTO_MSG_ID = "@MSG_ID@";

	/**
	 * The token lines are concatenated from the token constants so the default skeleton always
	 * matches what addRule searches for; addRule later pads each line to 80 columns.
	 */
	public static final String CTO_DEFAULT_SKELETON = "DN50        M        YYYYYYYYYYYY{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{\r\n"
			+ "W           W        YYYYYYYYYYYY{{{{{{{                        \r\n" + 
			"G                                YP305D                         \r\n" + 
			"OMA"+CTO_MSG_ID+"\r\n" + 
			"OS       "+CTO_ESP_JOBNAME+"\r\n" + 
			"TSN%%CND="+CTO_CONDITION_NAME+"   \r\n" + 
			"TC%%CND               STAT+                                     \r\n" + 
			"0N50     2019031717.01.25N50     2019031717.05.499.0.19    01.01\r\n";
	
	public static final String CTM_TEMPLATE_JOB = "@CTMJOB@";
	public static final String CTM_TEMPLATE_FOLDER = "@FOLDER@";
	
	/**
	 * The INSTREAM_JCL value is a run of records, each led by a four-digit content length, the
	 * form JCLReader parses. The token record's prefix 0041 counts the tokens themselves: 9 + 8 +
	 * 15 + 8 + 1 = 41 characters, and JCLReader recomputes it after substitution.
	 */
	public static final String CTM_DEFAULT_TEMPLATE = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n" + 
			"<!--Exported at 11-04-2019 15:14:34-->\r\n" + 
			"<DEFTABLE xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"Folder.xsd\">\r\n" + 
			"    <SMART_FOLDER JOBISN=\"0\" MEMNAME=\"SMART1\" CREATED_BY=\"emuser\" RUN_AS=\"CTM\" CRITICAL=\"0\" TASKTYPE=\"SMART Table\" CYCLIC=\"0\" INTERVAL=\"00001M\" CONFIRM=\"0\" RETRO=\"0\" MAXWAIT=\"0\" MAXRERUN=\"0\" AUTOARCH=\"1\" MAXDAYS=\"0\" MAXRUNS=\"0\" DAYS=\"ALL\" JAN=\"1\" FEB=\"1\" MAR=\"1\" APR=\"1\" MAY=\"1\" JUN=\"1\" JUL=\"1\" AUG=\"1\" SEP=\"1\" OCT=\"1\" NOV=\"1\" DEC=\"1\" DAYS_AND_OR=\"O\" SHIFT=\"Ignore Job\" SYSDB=\"1\" ADJUST_COND=\"N\" IND_CYCLIC=\"S\" APPL_TYPE=\"OS\" USE_INSTREAM_JCL=\"N\" CYCLIC_TOLERANCE=\"0\" CYCLIC_TYPE=\"C\" PARENT_FOLDER=\"SMART1\" REMOVEATONCE=\"N\" DAYSKEEPINNOTOK=\"0\" DATACENTER=\"DummyMF\" VERSION=\"918\" PLATFORM=\"MVS\" FOLDER_NAME=\"SMART1\" FOLDER_DSN=\"TEST.DSN\" FOLDER_ORDER_METHOD=\"SYSTEM\" REAL_FOLDER_ID=\"0\" TYPE=\"2\" ENFORCE_VALIDATION=\"N\">\r\n" + 
			"        <JOB JOBISN=\"0\" MEMNAME=\"JOB1\" CREATED_BY=\"emuser\" RUN_AS=\"CTM\" CRITICAL=\"0\" TASKTYPE=\"Job\" CYCLIC=\"0\" INTERVAL=\"00001M\" MEMLIB=\"GENERAL\" CONFIRM=\"0\" RETRO=\"0\" MAXWAIT=\"0\" MAXRERUN=\"0\" AUTOARCH=\"1\" MAXDAYS=\"0\" MAXRUNS=\"0\" DAYS=\"ALL\" JAN=\"1\" FEB=\"1\" MAR=\"1\" APR=\"1\" MAY=\"1\" JUN=\"1\" JUL=\"1\" AUG=\"1\" SEP=\"1\" OCT=\"1\" NOV=\"1\" DEC=\"1\" DAYS_AND_OR=\"O\" SHIFT=\"Ignore Job\" SHIFTNUM=\"+00\" SYSDB=\"1\" IND_CYCLIC=\"S\" RULE_BASED_CALENDAR_RELATIONSHIP=\"O\" APPL_TYPE=\"OS\" INSTREAM_JCL=\"0072//%%$MEMNAME JOB (4000),'CTM MAINT',MSGCLASS=N,                         0068//  CLASS=C                                                         0064//*                                                             0060//* %%INCLIB OPSPUB.CTMO.PARM %%INCMEM OPMERQ               0056//*                                                     0052//         JCLLIB  ORDER=SYS0.IOA.PROCLIB           0048//         INCLUDE MEMBER=IOASET                0044//*                                         0044//IOAOPR   EXEC IOAOPR                      0040//DA34F    DD   *                       0041F ESP,AJ "+CTM_TEMPLATE_JOB+" COMPLETE APPL("+CTM_TEMPLATE_FOLDER+")\" USE_INSTREAM_JCL=\"Y\" CYCLIC_TOLERANCE=\"0\" CYCLIC_TYPE=\"C\" PARENT_FOLDER=\"SMART1\" END_FOLDER=\"N\">\r\n" + 
			"        </JOB>\r\n" + 
			"        <RULE_BASED_CALENDAR NAME=\"EVERYDAY\" MAXWAIT=\"00\" DAYS_AND_OR=\"O\" JAN=\"1\" FEB=\"1\" MAR=\"1\" APR=\"1\" MAY=\"1\" JUN=\"1\" JUL=\"1\" AUG=\"1\" SEP=\"1\" OCT=\"1\" NOV=\"1\" DEC=\"1\" SHIFT=\"Ignore Job\" RETRO=\"0\" DAYS=\"ALL\" LEVEL=\"N\" />\r\n" + 
			"    </SMART_FOLDER>\r\n" + 
			"</DEFTABLE>\r\n";

	public static final String LOG_FILE_NAME = "logs.txt";
	public static final String BRIDGE_CONDITION_PREFIX_FILE = "bridgeConditionsPrefixes.cfg";
	public static final String GLOBAL_CONDITION_PREFIX_KEY = "GLOBAL_CONIDITION_PREFIX";
	/**
	 * Default global prefix; both bridge directions put the global prefix in front of condition
	 * names for several bridge types.
	 */
	public static final String DEFAULT_GLOBAL_CONDITION_PREFIX = "GC-";
	public static final String DEFAULT_ESP_PREFIX = "EP-";
	
	/**
	 * Flag names compared against the command-line arguments; keep them in step with the usage
	 * text above.
	 */
	public static final String BRIDGES_DATA_ARG = "-bridgesData";
	public static final String OUTPUT_DIRECTORY_ARG = "-outputDirectory";
	public static final String CTM_TEMPLATE_ARG = "-ctmTemplate";
	public static final String CTO_TEMPLATE_ARG = "-ctoTemplate";
	
	/**
	 * toString gives the spaced display text, e.g. InCondition prints as "In Condition";
	 * CtmToEspBridge uses OutCondition and ESPToCtmBridge uses InCondition.
	 */
	public enum ChangeType {
		InCondition("In Condition"), OutCondition("Out Condition");

		private final String value;

		private ChangeType(String value) {
			this.value = value;
		}

		public String toString() {
			return value;
		}
	}

	/**
	 * toString returns the same text as name(). CtmToEspBridge has prefix entries only for the
	 * four CTM-first values, and ESPBridgeTypeMapper only for the four ESP-first ones.
	 */
	public enum BridgeType {
		// First Platform is the trigger, second part is the bridge implementation
		ESPDS_CTMDS("ESPDS_CTMDS"),
		ESPDS_CTMMF("ESPDS_CTMMF"),
		ESPMF_CTMDS("ESPMF_CTMDS"),
		ESPMF_CTMMF("ESPMF_CTMMF"),
		CTMMF_ESPMF("CTMMF_ESPMF"),
		CTMMF_ESPDS("CTMMF_ESPDS"),
		CTMDS_ESPMF("CTMDS_ESPMF"),
		CTMDS_ESPDS("CTMDS_ESPDS");

		private final String value;

		private BridgeType(String value) {
			this.value = value;
		}

		public String toString() {
			return value;
		}
	}

}
