/*
 * Holds the shared constants of the JobTrac conversion: CSV column names for each table type,
 * output file names and prefixes, message identifiers and keyword strings. The header arrays fix
 * each CSV's column order, and getIndexOfHeaderInCSV turns a table type plus column name into a
 * zero-based position in them. Two sizes are computed once at class load from the JVM's maximum
 * heap: a buffer line count, and the per-file SCL job cap derived from it. Static fields
 * initialize in textual order, so several depend on fields declared above them. breakStringByWidth
 * splits text into fixed-width, trimmed pieces.
 */
package com.zaldetra.ctmconvert.jobtrac;

import java.util.ArrayList;

public class JobTracGlobals {

	public static final String NULL_VALUE = "";
	public static final String DEFAULT_OUTPUT_DATA_FILENAME = "CTM.JBT.OUT";
	
	/*************************************************/
	/** 	FOR GENERATE CSV FILES LOGIC		**/
	/**************************************************/
	
	public static final String TABLE = "TABLE";							//COMMON FIELD FOR ALL TABLES
	public static final String DATE	= "DATE";							//COMMON FIELD FOR ALL TABLES
	//ADR TABLE HEADERS
	public static final String CREATEEVENT = "CREATEEVENT";
	public static final String TRIGGEREVENT = "TRIGGEREVENT";
	public static final String PROCESSPE = "PROCESSPE";
	public static final String DSN = "DSN";
	public static final String CPU = "CPU";
	public static final String ACT = "ACT";
	public static final String TODTHRESHOLD	= "TODTHRESHOLD";
	public static final String CREATEPROCESSPE = "CREATEPROCESSPE";
	public static final String TRIGGERPROCESSPE	= "TRIGGERPROCESSPE";
	//AMR TABLE HEADERS
	public static final String MSGTEXT = "MSGTEXT";
	public static final String OFFSET1 = "OFFSET1";
	public static final String XMSG = "XMSG";
	public static final String COMMANDREPLY	= "COMMANDREPLY";
	public static final String XCMD = "XCMD";
	public static final String ALTEREDTEXT = "ALTEREDTEXT";
	public static final String OFFSET2 = "OFFSET2";
	public static final String XALT	= "XALT";
	public static final String TODRANGE = "TODRANGE";
	public static final String SYS = "SYS";
	public static final String TRGACT = "TRGACT";
	//CCPF TABLE HEADERS
	public static final String PROGRAMNAME = "PROGRAMNAME";
	public static final String EVENTNAME = "EVENTNAME";
	public static final String STEPNAME = "STEPNAME";
	public static final String PROCSTEPNAME = "PROCSTEPNAME";
	public static final String CONDCODEOPERATOR = "CONDCODEOPERATOR";
	public static final String CONDCODEVALUE = "CONDCODEVALUE";
	//SCS TABLE HEADERS
	public static final String CMD = "CMD";
	public static final String CMDCONT = "CMDCONT";
	public static final String INTV = "INTV";
	public static final String RANGE = "RANGE";
	public static final String SYSID = "SYSID";
	//RESOURCE HEADERS
	public static final String RESOURCE = "RES";
	public static final String RULE = "RULE";
	public static final String OPERATION = "OPERATION";
	public static final String FAKE_TABLE_NAME = "FAKE_TABLE_NAME";
	/**
	 * Holds "JobID", the same text as the JobID column name, and FAKE_TABLE_LOCATION below holds
	 * the same text as LocationID, so by value these match those SCL columns.
	 */
	public static final String FAKE_TABLE_ID = "JobID";
	public static final String FAKE_TABLE_FULL_NAME = "FAKE_TABLE_FULL_NAME";
	public static final String FAKE_TABLE_LOCATION = "LocationID";
	public static final String FAKE_TABLE_SCHDENV = "SCHENV";
	/**
	 * Holds the same string as FAKE_TABLE_NAME, as does FAKE_TABLE_SCLMEM, so by value these three
	 * constants cannot be told apart.
	 */
	public static final String FAKE_TABLE_EVENTNM = "FAKE_TABLE_NAME";
	public static final String FAKE_TABLE_SCLMEM = "FAKE_TABLE_NAME";
	public static final String FAKE_TABLE_BUSGRP = "BUSGRP";
	/**
	 * LibraryName and MemberName are the first two SCL columns (indices 0 and 1); LibraryName is
	 * also column 0 of the JCL table.
	 */
	public static final String LibraryName = "LibraryName";									
	public static final String MemberName = "SCLmember";	
	// SCL TABLE
	public static final String EventName = "EVENTNM";									
	public static final String EventVersion = "EventVersion";				
	public static final String Threshold = "Threshold";
	public static final String Time = "Time";
	public static final String TimeFrom = "TimeFrom";
	public static final String TimeTo = "TimeTo";
	public static final String TimeLateSub = "TimeLateSub";
	public static final String HolidayAction = "HolidayAction";
	public static final String Date = "Date";
	public static final String EventType = "EventType";
	public static final String DependencyList = "DependencyList";
	public static final String Referback = "R_Referback";
	public static final String ReferbackVersion = "R_ReferbackVersion";
	public static final String ReleaseList = "R_ReleaseList";
	public static final String SuccessorsList = "R_SuccessorsList";
	public static final String PredecessorsList = "R_PredecessorsList";
	public static final String ConditionalPredecessorsList = "R_ConditionalPredecessorsList";
	public static final String MaximumConditionCodeList	= "R_MaximumConditionCodeList";
	public static final String Interval	= "R_Interval";
	public static final String AlternateName = "R_AlternateName";
	public static final String ResourceList	= "R_ResourceList";
	public static final String ResourceList2 = "R_ResourceList2";
	public static final String IP = "R_IP";
	public static final String EnvironmentalDependenciesList = "R_EnvironmentalDependenciesList";
	public static final String EnvironmentalDependency = "R_EnvironmentalDependency";
	public static final String NODE = "R_NODE";
	public static final String EmailList = "R_EmailList";
	public static final String EmailPlus = "R_EmailPlus";
	public static final String FLOWSTART = "R_FLOWSTART";
	public static final String FLOWEND = "R_FLOWEND";
	public static final String PRIORITY = "R_PRIORITY";
	public static final String REPORT = "R_REPORT";
	public static final String SCHENV = "R_SCHENV";
	public static final String ProcessPeriod = "ProcessPeriod";
	public static final String ConditionalOperator = "ConditionalOperator";
	public static final String PredecessorCount = "PredecessorCount";
	public static final String DataSetCount	= "DataSetCount";
	public static final String MaximumConditionCode	= "MaximumConditionCode";
	public static final String LocationID = "LocationID";
	
	public static final String G_HOL = "@HOL";
	public static final String G_HOLDOnIDList = "G_HOLDOnIDList";
	public static final String G_INITIMOD = "@INITIMOD";
	public static final String G_PRIORITY = "@PRIORITY";
	public static final String G_REPORT = "@REPORT";
	public static final String G_RERUN = "@RERUN";
	public static final String G_SCHENV = "@SCHENV";
	public static final String G_SCHENV_HEADER = "SCHENV";
	public static final String G_SETLOC = "@SETLOC";
	public static final String G_TODAY = "@TODAY";
	public static final String G_TODAY_P = "+TODAY";
	public static final String G_TRACE = "@TRACE";
	public static final String G_UDEF = "UDEF";
	public static final String G_WD = "@WD";
	public static final String G_WORKD = "@WORKD";
	public static final String G_BUSGRP = "@BUSGRP";
	public static final String G_BUSGRP_HEADER = "BUSGRP";
	public static final String G_CYC = "@CYC";
	public static final String G_CYCOnIDList = "G_CYCOnIDList";
	public static final String G_DATEFORM = "@DATEFORM";
	public static final String G_EMAIL = "@EMAIL";
	public static final String G_FLOW = "@FLOW";
	
	// JCL TABLE
	public static final String JobID = "JobID";
	public static final String SCLLine = "SCLLine";
	public static final String JCLMEMBER = "JCLmember";
	public static final String JCLSTEP = "JCLstep";
	public static final String JCLSTEPSEQ = "JCLstepseq";
	public static final String JCLSTEPNAME = "JCLstepname";
	public static final String JCLPGM = "JCLpgm";
	public static final String JCLPROC = "JCLproc";
	
	/**
	 * Column order of the SCL CSV, 63 columns numbered from 0: for example EventName is 2, Date
	 * 10, LocationID 40, JobID 42 and G_HOL 43. getIndexOfHeaderInCSV, SCL_HEADERS_OF_LIST_VALUES
	 * and First_Index_Of_MEMBER_Globals_Variables all rely on these positions, so inserting or
	 * moving a column shifts them. This array must stay declared above SCL_HEADERS_OF_LIST_VALUES,
	 * which reads it while the class initializes.
	 */
	public static final String[] SCL_HEADERS = new String[] { LibraryName, MemberName, EventName, EventVersion, Threshold, Time, TimeFrom,
			TimeTo, TimeLateSub, HolidayAction, Date, EventType, DependencyList, Referback, ReferbackVersion, ReleaseList, SuccessorsList,
			PredecessorsList, ConditionalPredecessorsList, MaximumConditionCodeList, Interval, AlternateName, ResourceList, ResourceList2,
			IP, EnvironmentalDependenciesList, EnvironmentalDependency, NODE, EmailList, EmailPlus, FLOWSTART, FLOWEND, PRIORITY, REPORT,
			SCHENV, ProcessPeriod, ConditionalOperator, PredecessorCount, DataSetCount, MaximumConditionCode, LocationID, SCLLine, JobID,
			G_HOL, G_HOLDOnIDList, G_INITIMOD, G_PRIORITY, G_REPORT, G_RERUN, G_SCHENV_HEADER, G_SETLOC, G_TODAY, G_TODAY_P, G_TRACE,
			G_UDEF, G_WD, G_WORKD, G_BUSGRP_HEADER, G_CYC, G_CYCOnIDList, G_DATEFORM, G_EMAIL, G_FLOW };
	
	public static final String CSV = ".CSV";
	public static final String DashedLine = "-------------------------------------------------------------------------------";	
	public static final String YYMMDD = "yy/mm/dd";
	public static final String Arrow = "===>";
	public static final String TableDots = "TABLE:";
	public static final String LastUpdated = "LAST-UPDATED:";
	public static final String TotalEntries = "TOTAL ENTRIES PRINTED";	
	public static final String MEMEBERNAME = "MEMBER NAME";
	public static final String ConversionSuffix = "CTMCNV ";
	public static final String Conversion = "CONVERSION";
	/**
	 * Read once at class initialization from the JVM's line.separator property, so output uses the
	 * running platform's line ending, e.g. "\r\n" on Windows and "\n" on Linux.
	 */
	public static final String NewLine = System.getProperty("line.separator");
	public static final String Library = " LIB=";
	//FOR EXCLPARM
	public static final String EXCLPARM_Rule = "Rule";
	public static final String SCS_Command = "Command";							//For SCS
	public static final String ADR_DSN = "DSN";									//for ADR
	public static final String AMR_Message = "Message";							//for AMR
	/**
	 * ADR, AMR, SCS, CCPF and SCL here, together with RESOURCE ("RES") and JCL, are the table-type
	 * strings getIndexOfHeaderInCSV recognises, compared ignoring case.
	 */
	public static final String ADR = "ADR";
	public static final String AMR = "AMR";
	public static final String SCS = "SCS";
	public static final String CCPF = "CCPF";
	public static final String EXCLPARM = "EXC";
	public static final String SCL = "SCL";
	public static final String OverrideFlag = "(OVR)";
	public static final String AssessmentSmallSeparator = "-----------------------------";
	public static final String AssessmentSCLTitle = "Values read from SCL MEMBER :";
	public static final String AssessmentSCLHeader = "*EVENTNM TIME DATE DEPS  RELEASE1RELEASE2RELEASE3RELEASE4 PROCESSP  OPDCCDELOCVV";
	public static final String AssessmentLongSeparator = "********************************************************************************";

	public static final int LengthPrefixForTables = 4*4;
	/**
	 * Computed at class load by setBufferLength from the maximum heap. It must stay declared above
	 * MAX_JOBS_IN_SCL_CSV_FILE, because static fields initialize in textual order and
	 * setJobsMaxSize reads this value.
	 */
	public static final int MaxBufferLines = setBufferLength();
	/**
	 * If this were declared before MaxBufferLines, setJobsMaxSize would read the default 0. Since
	 * 0 * 10 is below 30,000, the cap would become 0.
	 */
	public static final int MAX_JOBS_IN_SCL_CSV_FILE = setJobsMaxSize();
	public static final String SUFFIX_LARGE_SCL_GROUP = ".EventsGroup.";
	public static final String JMF = "JMF";
	public static final String ADI = "ADI";
	public static final String JCL = "JCL";
	public static final String PRODDATE	= "PRODDATE";
	public static final String ENVJOBPREFIX	= "$$$_";
	public static final String FN_EXCLPARM = "EXC.EXC";
	public static final String FN_RESOURCE = "RES.RES";
	public static final String FN_JMF = "JMF.JMF";
	public static final String FN_ADI = "ADI.ADI";
	public static final String FN_JMF_JCL = "JMF.JCL";
	public static final String FN_ADI_JCL = "ADI.JCL";
	public static final String FN_RESOURCE_TABLE = "RESOURCE_Table.csv";
	public static final String FN_AMR_TABLES = "AMR_Tables.csv";
	public static final String FN_ADR_TABLES = "ADR_Tables.csv";
	public static final String FN_SCS_TABLES = "SCS_Tables.csv";
	public static final String FN_CCPF_TABLES = "CCPF_Tables.csv";
	public static final String FN_MERGED_SCLS = "MergedSCLs.csv";
	public static final String FN_MERGED_JCLS = "MergedJCLs.csv";
	public static final String FN_MEMBERS_LIST_SCL = "MEMBERs_SCL.txt";
	public static final String FN_MEMBERS_LIST_JCL = "MEMBERs_JCL.txt";
	public static final String SCLPrefix = "SCL_";
	public static final String JCLPrefix = "JCL_";
	public static final String JCLCSVPrefix	= "JCLCSV_";
	public static final String AMRPrefix = "AMR_";
	public static final String ADRPrefix = "ADR_";
	public static final String SCSPrefix = "SCS_";
	public static final String CCPFPrefix = "CCPF_";
	public static final String RESOURCEPrefix = "RES.";
	private static final String CardsPrefix = "Cards_";
	private static final String ASCII = "_ASCII";
	/**
	 * Built from the private prefix and suffix, giving "Cards_RES_ASCII.txt". The EBCDIC names
	 * spell the suffix inline, e.g. "Cards_RES_EBCDIC.txt", and FN_CARDS_ALL_EBCDIC ends in
	 * ".Rules" instead of ".txt".
	 */
	public static final String FN_CARDS_RESOURCE_ASCII = CardsPrefix  + "RES" + ASCII + ".txt";
	public static final String FN_CARDS_RESOURCE_EBCDIC = CardsPrefix + "RES_EBCDIC.txt";
	public static final String FN_CARDS_ADR_ASCII = CardsPrefix + "ADR" + ASCII + ".txt";
	public static final String FN_CARDS_ADR_EBCDIC = CardsPrefix + "ADR_EBCDIC.txt";
	public static final String FN_CARDS_AMR_ASCII = CardsPrefix + "AMR" + ASCII + ".txt";
	public static final String FN_CARDS_AMR_EBCDIC = CardsPrefix + "AMR_EBCDIC.txt";
	public static final String FN_CARDS_SCS_ASCII = CardsPrefix + "SCS" + ASCII + ".txt";
	public static final String FN_CARDS_SCS_EBCDIC = CardsPrefix + "SCS_EBCDIC.txt";
	public static final String FN_CARDS_ALL_ASCII = CardsPrefix + "All" + ASCII + ".txt";
	public static final String FN_CARDS_ALL_EBCDIC = CardsPrefix + "All_EBCDIC.Rules";	
	public static final String FN_ASSESSMENT_REPORT_EXCEPTIONS_LOG = "AssessmentReportExecptions.txt";	
	
	/** CONVERSION INFORMATION MESSAGE IDENTIFIERS **/
	public static final String INF_COND_UPDATED = "INF5001";
	public static final String INF_UNSUPPORTED_PARAMETER_IGNORED = "INF5002";
	public static final String INF_UNSUPPORTED_PROCESS_PERIOD = "INF5003";
	
	
	/** CONVERSION WARNING MESSAGE IDENTIFIERS **/
	public static final String WRN_JMF_ADI_TOO_LONG = "WRN5000";
	public static final String WRN_UNSUPPORTED_VALUE = "WRN5001";
	public static final String WRN_CARD_CMD_TOO_LONG = "WRN5002";
	public static final String WRN_CARD_UNSUPPORTED_PROCESSPE = "WRN5003";
	public static final String WRN_CARD_MAXIMAL_INTERVAL = "WRN5004";
	public static final String WRN_CARD_INSTALL_PTF = "WRN5005";
	public static final String WRN_EXCLPARM_UNSUPPORTED_VALUE = "WRN5006";
	public static final String WRN_DUPLICATE_VALUE = "WRN5007";
	public static final String WRN_MULTIPLE_PROCESS_PERIOD = "WRN5008";
	public static final String WRN_DUPLICATE_TABLE_NAME = "WRN5009";
	public static final String WRN_UNSUPPORTED_COMMAND = "WRN5010";
	public static final String WRN_UNSUPPORTED_PARAMETER = "WRN5011";
	public static final String WRN_UNSUPPORTED_PP_COMBINE = "WRN5012";
	public static final String WRN_UNSUPPORTED_DEP_VALUE = "WRN5013";
	public static final String WRN_UNSUPPORTED_MOD_SUB_CMD = "WRN5014";
	public static final String WRN_UNSUPPORTED_PURGE_SUB_CMD = "WRN5015";
	public static final String WRN_UNSUPPORTED_PROCESSS_PERIOD = "WRN5016";
	public static final String WRN_END_INTERVAL_BEFORE_THRESHOLD = "WRN5017";
	public static final String WRN_ILLEGAL_JCL_DETECTED = "WRN5018";
	public static final String WRN_SYSIN_IN_A_FILE = "WRN5019";
	public static final String WRN_NO_INPUT_FOR_UTILITY = "WRN5020";
	public static final String WRN_NOT_SUPPORTED_AJO = "WRN5021";
	public static final String WRN_UNSUPPORTED_XDAYLAST = "WRN5022";
	public static final String WRN_PRED_SUCC_JOB_NOTEXIST_IN_SCL = "WRN5023";
	public static final String WRN_CCPF_JOB_NOTFOUND = "WRN5024";
	public static final String WRN_PROCSTEP_NAME_EQ_PGM_STEP_NAME = "WRN5025";
	public static final String WRN_UNSUPPORTED_CCPF_ENTRY = "WRN5026";
	public static final String WRN_UNSUPPORTED_CC_ENTRY = "WRN5027";
	public static final String WRN_PREV_DAY_NOTVALID_IN_DS_JOB = "WRN5028";
	public static final String WRN_IEBUPDTE_CONTROL_CARD_DETECTED = "WRN5029";
	public static final String WRN_DUPLICATE_IN_CONDITION = "WRN5030";
	/**
	 * Uses the WRN prefix and the next number in the warning sequence, 5031, despite its MSGID_
	 * name.
	 */
	public static final String MSGID_INVALID_FIELD_LIMIT = "WRN5031";
	
	
	/** CONVERSION ERROR MESSAGE IDENTIFIERS **/
	public static final String ERR_REXX_IMOD_EVENT = "ERR5002";
	public static final String ERR_SCL_SCHED_DEF = "ERR5003";

	
	//GLOBAL VARIABLES
	public static final String GLOBAL_VARIABLE_FOLDER = "DSTRGSET";
	public static final String GLOBAL_VARIABLE_JOB = "DSTRGSET";
	/**
	 * A String.format pattern. The doubled backslashes are Java escapes, so the text is
	 * \M\NO_APPL\NO_GROUP\DSNTRIG\ followed by the %s argument; formatting with "X" gives
	 * \M\NO_APPL\NO_GROUP\DSNTRIG\X.
	 */
	public static final String GLOBAL_VARIABLE_PREFIX = "\\M\\NO_APPL\\NO_GROUP\\DSNTRIG\\%s";
	/**
	 * 43 is the index of G_HOL in SCL_HEADERS, the first of the G_ columns, right after JobID at
	 * 42. Adding or removing a column before G_HOL would leave this number pointing at the wrong
	 * column.
	 */
	public static final int First_Index_Of_MEMBER_Globals_Variables = 43;
	
	/**
	 * Returns the maximum heap in whole MiB multiplied by 100. The result is capped at
	 * Integer.MAX_VALUE - 1 so the int cast cannot overflow, and that capped value doubles as a
	 * marker checked by setJobsMaxSize.
	 */
	private static int setBufferLength() {
		// Integer division drops partial MiB: a 512 MiB maximum heap gives 512 * 100 = 51,200.
		// With no heap limit, maxMemory returns Long.MAX_VALUE, about 8.8 trillion MiB, whose
		// product exceeds the int range and is capped below.
		long buffSize = ((Runtime.getRuntime().maxMemory() / (1024L*1024L)) * 100L);
		if (buffSize > Integer.MAX_VALUE)
			buffSize = Integer.MAX_VALUE - 1;
			
		return ((int)buffSize);
	}
	
	/**
	 * Caps the number of jobs per SCL CSV at 30,000. The cap is lowered to MaxBufferLines when the
	 * buffer is under 3,000 lines, i.e. when the maximum heap is below 30 MiB.
	 */
	private static int setJobsMaxSize() {
		int maxJobsInCSV = 30000;
		
		// Skips the size check when setBufferLength hit its cap, which keeps the 30,000 default.
		if (MaxBufferLines != (Integer.MAX_VALUE - 1))
		{
			// Example: a 20 MiB heap gives MaxBufferLines 2,000, and 2,000 * 10 = 20,000 < 30,000,
			// so the cap becomes 2,000. A 512 MiB heap gives 51,200 * 10 = 512,000, so 30,000
			// stays.
			if ((MaxBufferLines * 10) < maxJobsInCSV)
			{
				maxJobsInCSV = MaxBufferLines;
			}
		}
		
		return maxJobsInCSV;
	}
	
	// SCL columns whose values are lists
	public static final int[] SCL_HEADERS_OF_LIST_VALUES = new int[] { getIndexOfHeaderInCSV(SCL, G_HOLDOnIDList),
			getIndexOfHeaderInCSV(SCL, G_UDEF), getIndexOfHeaderInCSV(SCL, G_WD),
			getIndexOfHeaderInCSV(SCL, G_CYCOnIDList), getIndexOfHeaderInCSV(SCL, G_FLOW) };
	/**
	 * Declared after SCL_HEADERS_OF_LIST_VALUES, so this array and the header arrays below are
	 * still null while that field initializes. Only its SCL lookups are valid at that point, and
	 * they resolve to 44, 54, 55, 59 and 62 (G_HOLDOnIDList, G_UDEF, G_WD, G_CYCOnIDList, G_FLOW).
	 * The ADR CSV has 10 columns, with DSN at index 2.
	 */
	public static final String[] ADR_HEADERS = new String[] { TABLE, DATE, DSN, CPU, ACT, TODTHRESHOLD, CREATEEVENT,
			CREATEPROCESSPE, TRIGGEREVENT, TRIGGERPROCESSPE };
	/**
	 * 16 AMR columns. TABLE and DATE are columns 0 and 1 in the ADR, AMR, SCS and CCPF arrays, but
	 * absent from the SCL, RESOURCE and JCL arrays.
	 */
	public static final String[] AMR_HEADERS = new String[] { TABLE, DATE, MSGTEXT, OFFSET1, XMSG, COMMANDREPLY, XCMD,
			ALTEREDTEXT, OFFSET2, XALT, PROCESSPE, CREATEEVENT, TRIGGEREVENT, TODRANGE, SYS, TRGACT };
	public static final String[] SCS_HEADERS = new String[] { TABLE, DATE, CMD, CMDCONT, INTV, RANGE, PROCESSPE, SYSID };
	/**
	 * Its first column is "RES", the same string used as the resource table-type key in
	 * getIndexOfHeaderInCSV; EVENTNAME is index 2.
	 */
	public static final String[] RESOURCE_HEADERS = new String[] { RESOURCE, RULE, EVENTNAME, OPERATION };
	public static final String[] CCPF_HEADERS = new String[] { TABLE, DATE, PROGRAMNAME, EVENTNAME, STEPNAME,
			PROCSTEPNAME, CONDCODEOPERATOR, CONDCODEVALUE };
	/**
	 * Six JCL columns. JCLSTEP, JobID and SCLLine are not among them, so looking them up for the
	 * JCL type returns -1.
	 */
	public static final String[] JCL_HEADERS = new String[] { LibraryName, JCLMEMBER, JCLSTEPSEQ, JCLSTEPNAME, JCLPGM, JCLPROC };
	public static final String JCL_TEMPLATE_FILE = "JCL-template.txt";
	
	/*************************************/
	/******** Returns the index of header value *****/
	/*************************************/
	public static final int getIndexOfHeaderInCSV(String sCSVType, String sHeader) {
		// getIndexOfHeaderInCSV maps a table type to its header array, then returns the zero-based
		// position of sHeader in it. It returns -1 when the type is unknown or the header is
		// absent, and both comparisons ignore case. Example: ("adr", "dsn") selects ADR_HEADERS
		// and returns 2; ("SCL", "DATE") returns 10.
		String[] headersArray;
		int index = -1;
		boolean headerFound = false;
		
		// sCSVType must not be null, since equalsIgnoreCase is called on it. The resource type is
		// matched by the string "RES", not "RESOURCE".
		if (sCSVType.equalsIgnoreCase(ADR)) {
			headersArray = ADR_HEADERS;
		}
		else if (sCSVType.equalsIgnoreCase(AMR)) {
			headersArray = AMR_HEADERS;
		}
		else if (sCSVType.equalsIgnoreCase(SCS)) {
			headersArray = SCS_HEADERS;
		}
		else if (sCSVType.equalsIgnoreCase(RESOURCE)) {
			headersArray = RESOURCE_HEADERS;
		}
		else if (sCSVType.equalsIgnoreCase(SCL)) {
			headersArray = SCL_HEADERS;
		}
		else if (sCSVType.equalsIgnoreCase(CCPF)) {
			headersArray = CCPF_HEADERS;
		}
		else if (sCSVType.equalsIgnoreCase(JCL)) {
			headersArray = JCL_HEADERS;
		}
		else {
			// Unrecognised types, including "EXC", "JMF" and "ADI", return -1 without searching.
			return index;
		}
		
		// headerFound ends the scan at the first match, so the lowest index wins if two headers
		// differ only in case. A null sHeader never matches and yields -1.
		for (int i = 0; ((i < headersArray.length) && (!headerFound)); i++) { 
			if (headersArray[i].equalsIgnoreCase(sHeader)) {
				index = i;
				headerFound = true;
			}
		}		
		
		return index;
	}
	
	/**
	 * All members are static, so instances carry no state.
	 */
	public JobTracGlobals(){
		
	}
	
	/**
	 * breakStringByWidth cuts source into pieces of width characters, each trimmed of surrounding
	 * spaces. With separator characters, each separated token is first padded with spaces so the
	 * next one starts on a width boundary, putting every token in its own piece or pieces.
	 * Example: ("AB,CDE", 4, ",") builds "AB  CDE " and returns [AB, CDE].
	 */
	public static ArrayList<String> breakStringByWidth(String source,int width,String seperatorChars ) {
		ArrayList<String> toRet =null;
		// Returns null, not an empty list, for a null or empty source or a non-positive width, so
		// callers must check for null.
		if(source==null || source.isEmpty() || width<=0)
			return toRet;
		
		// Shrinking width to the source length changes the padding below: ("A,B", 10, ",") uses
		// width 3, builds "A  B  " and returns [A, B].
		if(source.length() < width)
			width = source.length();
		
		if(seperatorChars!=null && seperatorChars.length()>0){
			// The separators go inside a regex character class, so characters with meaning there,
			// such as ']', '\', '-' or a leading '^', are read as regex syntax. A run of several
			// separators counts as one split.
			String[] tmpArr = source.split(String.format("[%s]+", seperatorChars));
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < tmpArr.length; i++) {
				builder.append(tmpArr[i]);
				// Pads until the length is a multiple of width. A token already ending on a
				// boundary gets no padding, and a token longer than width spills into the
				// following pieces.
				while(builder.length() %width!=0)
					builder.append(" ");
				
			}
			source = builder.toString();
		}			
		
		int tmpOffset = 0;
		int offset = 0;
		toRet = new ArrayList<String>();
		// This is a do-while, so at least one piece is added even if the rebuilt source is empty;
		// in that case the list holds one empty string.
		do{
				// Takes a full width, or only the remaining characters for the last piece. Without
				// separators the last piece can be shorter: "ABCDEFG" with width 3 yields ABC, DEF
				// and G.
				offset = (tmpOffset+width) > source.length()?(source.length()- tmpOffset) : width;
				toRet.add(source.substring(tmpOffset, tmpOffset+offset).trim());
				tmpOffset+=offset;
		}while(tmpOffset < source.length());
		
		return toRet;
	}
	
	//**********FOR GENERATING JMF*************//
	public static final Integer eventNameWidth = 8;
	public static final String EventTypeCommand = "C";
	public static final String EventTypeDummy = "D";
	public static final String EventTypeRexxImod = "E";
	public static final String nodePrefix = "NODE=";
	public static final String ipPrefix = "IP=";
	public static final String dsPrefix = "DS=";	
	public static final String ASAP = "ASAP";
	public static final String ThresholdAbort = "A";
	public static final String ThresholdStart = "S";
	public static final String ThresholdTarget = "T";
	public static final String blank = " ";	
	
	// Jobtrack Calendars
	public static final String GENERAL = "GENERAL";
	public static final String DUMMY = "DUMMY";
	public static final String DAILY = "DAILY";
	public static final String WORKD_CAL = "WORKD";
	public static final String HOLID_CAL = "HOLID";
	//RESOURCE RULES: All capital letters!
	public static final String RES_RULE_JOB = "JOB";
	public static final String RES_RULE_NOJOB = "NOJOB";
	public static final String RES_RULE_GENERIC = "GENERIC";
	//OPERATION TYPES: All capital letters!
	public static final String OPERATION_PURGE = "PURGE";
	public static final String OPERATION_CANCEL = "CANCEL";
	//JOBTRAC VALID PRIORITY RANGE
	public static final Integer MIN_PRIORITY = 1;
	public static final Integer MAX_PRIORITY = 100;
	//CONDITION OPERATORS
	public static final String COND_OP_AND = "+";
	public static final String COND_OP_OR = "/";
	public static final String COND_OP_EXCEPT = "X";
	public static final String COND_OP_REPLACE = "R";
	//JOBACTIONS FORMATS
	public static final String MEMBER_ADD_MEMBER = "./ ADD NAME=";
	public static final String MEMBER_JMF_VARSIGN = "&:";
	/**
	 * Each %%%% becomes %% after String.format, so formatting with library L and member M gives
	 * "%%INCLIB L %%INCMEM M".
	 */
	public static final String MEMBER_INCLIBMEM_FORMAT = "%%%%INCLIB %s %%%%INCMEM %s";
	public static final String MEMBER_INCMEM_DYNAMIC = "DYNAMIC";
	public static final String MEMBER_INCMEM_FOR_JMF = "JMFSYM01";
	public static final String ADI_CNTLNAME_SIGN = "//:(";
	public static final String RES_KEY_EVENT_NAME = "RES_KEY_EVENT_NAME";
	public static final String RES_KEY_OPERATION_TYPE = "RES_KEY_OPERATION_TYPE";
	public static final String RES_KEY_RULE_TYPE = "RES_KEY_RULE_TYPE";
	public static final String RULE_GROUP_MAINFRAME = "Mainframe";
	public static final String RULE_GROUP_JOBTRAC_RULES= "Jobtrac rules";
	public static final String DATE_FORMAT = "DATE_FORMAT";
	public static final String CA11_IS_ACTIVE = "CA-11_IS_ACTIVE";
	public static final String NEWDAY = "NEWDAY";
	public static final String JOBTRACUTILS = "JOBTRACUTILS";
	
	
	
	// PARAMETERS RELATED TO CONVERTER ATTRIBUTES
	public static final String COND_NAMING = "CONDITION_NAME";
	public static final String COND_NAMING_VALUE_JOBA_JOBB = "JOBA_JOBB";
	public static final String USE_ALTERNATE_JCL_MEMBER_NAME_AS_JOBNAME = "UseAltJCL";
	/**
	 * The key text is exactly "ProcSclIndipendent", and lookups by this constant rely on that
	 * spelling.
	 */
	public static final String PROCESS_SCL_LIBRERIES_INDEPENDENTLY = "ProcSclIndipendent";
	public static final String SWEEK = "SWEEK";
	public static final String SUN = "SUN";
	public static final String MON = "MON";
	
	/*************************************************/
	/** 	SCL TABLE ATTRIBUTES		**/
	/**************************************************/
	public static final String PREFIXFORMAYBECONDITION = "PREFIXFORMAYBECONDITION";
	public static final String INCLIB = "INCLIB";
	public static final String USER = "USER";
	public static final String PREFIX = "PREFIX";
	
	public static final String RUNJCLLIBRARY = "RUNJCLLIBRARY";
	public static final String IOAENV = "IOAENV";
	public static final String CTMPARM = "CTMPARM";
	public static final String CMEM = "CMEM";
	public static final String CTODSN = "CTODSN";
	public static final String JOBCARD = "JOBCARD";
	public static final String MAXCC = "MAXCC";
	public static final String ALTERNATE_LIBRARIES = "ALTERNATE_LIBRARIES";
	public static final String PRIMARYALLOCATION = "PRIMARYALLOCATION";
	public static final String DIRECTORYBLOCKS = "DIRECTORYBLOCKS";
	public static final String VOLSER = "VOLSER";
	public static final String UNIT = "UNIT";
	public static final String SMSDATACLASS = "SMSDATACLASS";
	public static final String SMSSTORAGECLASS = "SMSSTORAGECLASS";
	public static final String SCHEDTAB = "SCHEDTAB";
	public static final String JCLLIB = "JCLLIB";
	public static final String CONTROLRINSTALLED = "CONTROLRINSTALLED";
	public static final String AUTORESTARTFROMFAILINGSTEP = "AUTORESTARTFROMFAILINGSTEP";
	public static final String CLEANUPCONDITIONS = "CLEANUPCONDITIONS";
	public static final String SYSOUTFROMCLASS = "SYSOUTFROMCLASS";
	public static final String SYSOUTTOCLASS = "SYSOUTTOCLASS";
	public static final String SYSOUTOPTION = "SYSOUTOPTION";
	public static final String CONVERT_TO_DS = "CONVERT_TO_DS";
	public static final String OVERLIB = "OVERLIB";
	public static final String SMSMANAGEMENTCLASS = "SMSMANAGEMENTCLASS";
	public static final String SECONDARYALLOCATION = "SECONDARYALLOCATION";
	public static final String COND_NAMING_VALUE_JOBA_OK = "JOBA_OK";	
	
}
