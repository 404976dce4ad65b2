/*
 * Holds the fixed strings and small enums that the conversion code in this package shares: type
 * codes, attribute and header keys, rule and file names, message ids and String.format patterns.
 * Each enum stores one string per constant and has a lookup method that compares text against
 * those strings. When nothing matches, the lookup returns a fallback constant or null, depending
 * on the enum. Nothing here has mutable instance state, and no call order matters. All values are
 * fixed when the class loads.
 */
package com.zaldetra.ctmconvert.uc4;

/**
 * Every member is static, so callers read the values as UC4Globals.NAME or
 * UC4Globals.EnumName.CONSTANT without creating an instance.
 */
public class UC4Globals {

	private static final String UNKNOWN = "Unknown";
    /**
     * Holds the same three strings, in the same order, as CIT_SUPPORTED_TYPES and as
     * CIT_ORACLE_RETAIL_TYPE, CIT_ORACLE_EBUSINESS_SUITE_TYPE and CIT_FTP_TYPE, so a change to one
     * set of literals must be mirrored in the others.
     */
    public static final String[] SUPPORTED_CIT_JOBS_TYPES = new String[] { "ORACLERETAILAGENT", "OEBSAGENT", "FTPAGENT" };

	/**
	 * An upper bound on name length: a 64-character name is within it and a 65-character one is
	 * not.
	 */
	public static final int MAX_NAME_LENGTH = 64;
	/**
	 * Flags are stored as the strings "1" and "0", not as booleans or ints, so compare them with
	 * equals; "1".equals(UC4_TRUE) is true, while Integer 1 never equals it.
	 */
	public static final String UC4_TRUE = "1";
    public static final String UC4_FALSE = "0";


    /**
     * OS400_NAME has the same value, "name", as MVS.MVS_NAME, so a key lookup with either constant
     * finds the same entry.
     */
    public static final String OS400_TYPE = "OS400";
	public static final String OS400_NAME = "name";
	public static final String OS400_JOBNAME = "JobName";
	public static final String OS400_JOBQUEUE = "JobQueue";
	public static final String OS400_JOBDESCRIPTION = "JobDescription";


    /**
     * Shares its value "CIT" with CIT_TAG and HEADER_CIT_CIT further down.
     */
    public static final String CIT_TYPE = "CIT";
    /**
     * Declared with static type Object although its runtime value is a String, so equals
     * comparisons work but passing it where a String is required needs a cast.
     */
    public static final Object SQL_TYPE = "SQL";
    public static final String CIT_ORACLE_RETAIL_TYPE = "ORACLERETAILAGENT";
    public static final String CIT_ORACLE_EBUSINESS_SUITE_TYPE = "OEBSAGENT";
    public static final String CIT_FTP_TYPE = "FTPAGENT";
    /**
     * JOB_CIT_OEBS, JOB_CIT_FTP and JOB_CIT_ORACLERETAIL use shortened names rather than the agent
     * type strings, whereas JOB_CIT_INFORMATICA is exactly JOB_CIT_DEFAULT_FORMAT applied to
     * CIT_INFORMATICA_TYPE.
     */
    public static final String JOB_CIT_OEBS = "OEBS (JOB_CIT)";
    public static final String CIT_WEBSERVICES_REST_TYPE = "WEBSERVICEREST";
    public static final String CIT_WEBSERVICES_SOAP_TYPE = "WEBSERVICESOAP";
    public static final String JOB_CIT_FTP = "FTP (JOB_CIT)";
    public static final String JOB_CIT_ORACLERETAIL = "ORACLERETAIL (JOB_CIT)";
    public static final String JOB_CIT_UNKNOWN = "Unknown (JOB_CIT)";
    /**
     * A String.format pattern: String.format(JOB_CIT_DEFAULT_FORMAT, CIT_WEBSERVICES_REST_TYPE)
     * yields "WEBSERVICEREST (JOB_CIT)".
     */
    public static final String JOB_CIT_DEFAULT_FORMAT = "%s (JOB_CIT)";
    public static final String CIT_INFORMATICA_TYPE = "INFORMATICAAGENT";
    public static final String JOB_CIT_INFORMATICA = "INFORMATICAAGENT (JOB_CIT)";

	/**
	 * Each constant stores a tag name identical to its own constant name and overrides toString
	 * with a display label. make goes from tag to constant, and getTypeByName goes from label to
	 * constant.
	 */
	public enum UC4_TYPES {

		/**
		 * Because every constant has its own class body, each one is an anonymous subclass:
		 * getClass() differs between constants, so compare with ==, switch or getDeclaringClass()
		 * instead.
		 */
		JSCH("JSCH") {
			public String toString() {
				return "Schedule";
			}
		},
		JOBP("JOBP") {
			public String toString() {
				return "WorkFlow";
			}
		},
		JOBS("JOBS") {
			public String toString() {
				return "Jobs";
			}
		},
		SCRI("SCRI") {
			public String toString() {
				return "Script";
			}
		},
        SYNC("SYNC") {
			public String toString() {
				return "Sync";
			}
		},
        CALE("CALE") {
			public String toString() {
				return "Calendar";
			}
		},
        JOBF("JOBF") {
			public String toString() {
				return "FileTransfer";
			}
		},
        JOBI("JOBI") {
			public String toString() {
				return "Include";
			}
		},
        LOGIN("LOGIN") {
			public String toString() {
				return "Login";
			}
		},
        CALL("CALL") {
			public String toString() {
				return "Notification";
			}
		},
        TZ("TZ") {
			public String toString() {
				return "TimeZone";
			}
		},
        USER("USER") {
			public String toString() {
				return "User";
			}
		},
        USRG("USRG") {
			public String toString() {
				return "UserGroup";
			}
		},
        VARA("VARA") {
			public String toString() {
				return "Variable";
			}
		},
        HOST("HOST") {
			public String toString() {
				return "Agent";
			}
		},
        HOSTG("HOSTG") {
			public String toString() {
				return "AgentGroup";
			}
		},
        JOBG("JOBG") {
			public String toString() {
				return "Group";
			}
		},
        EVNT("EVNT") {
			public String toString() {
				return "Event";
			}
		},
        TASK_JOB("TASK_JOB") {
			public String toString() {
				return "TaskJob";
			}
		},
        CONN_CIT("CONN_CIT") {
			public String toString() {
				return "ConnCit";
			}
		},
        CONN_SQL("CONN_SQL") {
			public String toString() {
				return "ConnSql";
			}
		},
		/**
		 * The label returned here equals the value of UC4_SCRIPT_FILE_EXCEL, so
		 * getTypeByName(UC4_SCRIPT_FILE_EXCEL) returns SCRIPT_FILE.
		 */
		SCRIPT_FILE("SCRIPT_FILE") {
			public String toString() {
				return "UC4_scripts_conversion_to_ctm.xlsx";
			}
			},
		UNKNOWN("UNKNOWN") {
				public String toString() {
					return "Unknown";
				}
			},
		MISSING("MISSING") {
					public String toString() {
						return "Missing";
					}
				};
		
		/**
		 * Always the same text as the constant's name(), as every constructor call above passes
		 * its own name.
		 */
		private final String tagName;
		
		UC4_TYPES(final String tagName) {
			this.tagName = tagName;
		}
		
		public String getTagName() {
			return tagName;
		}
		
		/**
		 * Matches the display labels returned by toString, ignoring case, and returns null for
		 * anything else. For example, "workflow" gives JOBP, while the tag "JOBP" gives null
		 * because no label reads "JOBP". Tags such as "JOBS" or "SYNC" still resolve, because
		 * their labels differ only in case. Every one of the 24 constants has a branch, and the
		 * labels are distinct, so getTypeByName(x.toString()) returns x for each constant. A null
		 * name throws NullPointerException on the first equalsIgnoreCase call.
		 */
		public static UC4_TYPES getTypeByName(String name) {
			if (name.equalsIgnoreCase("Schedule")) return JSCH;
			if (name.equalsIgnoreCase("WorkFlow")) return JOBP;
			if (name.equalsIgnoreCase("Jobs")) return JOBS;
			if (name.equalsIgnoreCase("Script")) return SCRI;
            if (name.equalsIgnoreCase("Sync")) return SYNC;
            if (name.equalsIgnoreCase("Calendar")) return CALE;
            if (name.equalsIgnoreCase("FileTransfer")) return JOBF;
            if (name.equalsIgnoreCase("Include")) return JOBI;
            if (name.equalsIgnoreCase("Login")) return LOGIN;
            if (name.equalsIgnoreCase("Notification")) return CALL;
            if (name.equalsIgnoreCase("TimeZone")) return TZ;
            if (name.equalsIgnoreCase("User")) return USER;
            if (name.equalsIgnoreCase("UserGroup")) return USRG;
            if (name.equalsIgnoreCase("Variable")) return VARA;
            if (name.equalsIgnoreCase("Agent")) return HOST;
            if (name.equalsIgnoreCase("AgentGroup")) return HOSTG;
            if (name.equalsIgnoreCase("Group")) return JOBG;
            if (name.equalsIgnoreCase("Event")) return EVNT;
            if (name.equalsIgnoreCase("TaskJob")) return TASK_JOB;
            if (name.equalsIgnoreCase("UC4_scripts_conversion_to_ctm.xlsx")) return SCRIPT_FILE;
			if (name.equalsIgnoreCase("Unknown")) return UNKNOWN;
			if (name.equalsIgnoreCase("Missing")) return MISSING;
			if (name.equalsIgnoreCase("ConnCit")) return CONN_CIT;
			if (name.equalsIgnoreCase("ConnSql")) return CONN_SQL;
			return null;
		}

		/**
		 * Scans values() in declaration order and compares tag names ignoring case, so "jobp"
		 * returns JOBP. An unmatched or null name returns null, since equalsIgnoreCase(null) is
		 * false, and unlike valueOf it never throws.
		 */
		public static UC4_TYPES make(String name) {
			for(UC4_TYPES value : values()){
				if(value.getTagName().equalsIgnoreCase(name)) {
					return value;
				}
			}
			return null;
		}
	}

	/**
	 * Groups the MVS-specific key strings under their own namespace, as UC4Globals.MVS.MVS_JOBNAME
	 * and so on.
	 */
	public static class MVS {
		public static final String MVS_TYPE = "MVS";
		public static final String MVS_NAME = "name";
		public static final String MVS_JOBNAME = "MVS_JobName";
		/**
		 * Unlike the other members, whose values start with "MVS_", this one's value begins with
		 * "ATTR_".
		 */
		public static final String MVS_ATTR_MVSElement = "ATTR_MVS";
		public static final String MVS_JOBCLASS = "MVS_JobClass";
		public static final String MVS_ACCOUNT = "MVS_Account";
		public static final String MVS_MSGLEVEL = "MVS_MsgLevel";
		public static final String MVS_MSGCLASS = "MVS_MsgClass";
		public static final String MVS_PARAMS = "MVS_Params";
		public static final String MVSTYPE_UC4 = "MVS_TypeUC4";
		public static final String MVSTYPE_TypeMVS = "MVS_TypeMVS";
		public static final String MVS_FILE_NAME = "MVS_FileName";
	}

	/**
	 * Each constant keeps two strings: getType returns the one-letter code passed to the
	 * constructor, and toString returns the word.
	 */
	public enum FTP_FILE_TYPE {
		ASCII("A") { public String toString() { return "ASCII"; }
		},
		BINARY("I") {public String toString() { return "BINARY"; }};

		private final String filetype;

		FTP_FILE_TYPE(final String type) { filetype = type; }
		public String getType() { return filetype; }

		/**
		 * Only text equal to "ASCII", ignoring case, selects ASCII; every other input, including
		 * null and "", falls through to BINARY. The constant is on the left of equalsIgnoreCase,
		 * so a null argument does not throw.
		 */
		public static FTP_FILE_TYPE getFileTypeFromText(String text) {
			if ("ASCII".equalsIgnoreCase(text)) { return ASCII; }
			return BINARY;
		}
	}

	/**
	 * toString returns the stored command string rather than the constant name, and for FREEFROM
	 * the two differ: its string is "FREEFORM". The empty braces still make each constant an
	 * anonymous subclass.
	 */
	public enum FTP_COMMANDS {
		COPY("COPY") {}, FREEFROM("FREEFORM") {}, MKDIR("MKDIR") {}, DELETE("DELETE") {}, RENAME("RENAME") {}, LIST("LIST") {}, CD("CD") {}, JOBMESSAGE("JOBMESSAGE") {}, REMOTECOMMAND("REMOTECOMMAND") {}, UNKNOWN("UNKNOWN") {};

		private final String command;

		FTP_COMMANDS(final String command) {
			this.command = command;
		}

		public String toString() {
			return command;
		}

		/**
		 * Matches the command strings ignoring case, so "freeform" returns FREEFROM. Anything
		 * unmatched returns UNKNOWN rather than null, but a null name throws NullPointerException.
		 * FTP_COMMANDS.valueOf("FREEFORM") would throw, because valueOf uses constant names, so
		 * use this method for command text.
		 */
		public static FTP_COMMANDS getCommandByName(String name) {
			if (name.equalsIgnoreCase("COPY")) return COPY;
			if (name.equalsIgnoreCase("FREEFORM")) return FREEFROM;
			if (name.equalsIgnoreCase("MKDIR")) return MKDIR;
			if (name.equalsIgnoreCase("DELETE")) return DELETE;
			if (name.equalsIgnoreCase("RENAME")) return RENAME;
			if (name.equalsIgnoreCase("LIST")) return LIST;
			if (name.equalsIgnoreCase("CD")) return CD;
			if (name.equalsIgnoreCase("JOBMESSAGE")) return JOBMESSAGE;
			if (name.equalsIgnoreCase("REMOTECOMMAND")) return REMOTECOMMAND;
			return UNKNOWN;
		}
	}
	
	/**
	 * Plain constants without stored strings. UNKNOWN is the result getEnumFromString gives for
	 * unmatched input.
	 */
	public enum SUPPORTED_JOBS_TYPES {
		JSCH, JOBP, JOBS, JOBS_WINDOWS, JOBS_UNIX, JOBS_OS400, JOBS_CIT, JOBS_MVS,
		JOBS_SQL, SCRI, JOBF, JOBS_PS, JOBS_R3,
		EVNT_FILE, EVNT_TIME, EVNT_DB, JOBG, UNKNOWN;

        /**
         * Compares name() exactly and case-sensitively: "JOBS_UNIX" returns JOBS_UNIX, while
         * "jobs_unix", null or "" return UNKNOWN. Unlike valueOf, it never throws.
         */
        public static SUPPORTED_JOBS_TYPES getEnumFromString(String type) {
            SUPPORTED_JOBS_TYPES[]  values = SUPPORTED_JOBS_TYPES.values();
            for(SUPPORTED_JOBS_TYPES value : values) {
                if(value.name().equals(type)) {
                    return value;
                }
            }
            return UNKNOWN;
        }
	}

	/**
	 * Has no lookup helper, so PSFT_JOB_TYPE.valueOf with a name not listed throws
	 * IllegalArgumentException.
	 */
	public enum PSFT_JOB_TYPE {
		PS_RUN_PROCESS,
		PS_SET_BINDVAR,
		PS_RUN_JOB,
		PS_MODIFY_RUNCONTROL;
	}

	/**
	 * The first three constant names equal SAP_JOB_R3_ACTIVATE_JOBS, SAP_JOB_BW_ACTIVATE_CHAIN and
	 * SAP_JOB_R3_ACTIVATE_REPORT, so valueOf on those strings resolves. Any other string makes
	 * valueOf throw rather than yield NOTSUPPORTTED.
	 */
	public enum SAP_JOB_TYPE {
		R3_ACTIVATE_JOBS,
		BW_ACTIVATE_CHAIN,
		R3_ACTIVATE_REPORT,
		NOTSUPPORTTED;
	}

	/**
	 * These element names carry the same values as ATTRIBUTE_PSCRI, ATTRIBUTE_MSCRI and
	 * ATTRIBUTE_OSCRI declared below, so either constant matches the same text.
	 */
	public static class XmlElements {
		public static final String POST_SCRIPT_ELEMENT = "POST_SCRIPT";
		public static final String OSCRI_ELEMENT = "OSCRI";
		public static final String PRE_SCRIPT_ELEMENT = "PRE_SCRIPT";
		public static final String PSCRI_ELEMENT = "PSCRI";
		public static final String SCRIPT_ELEMENT = "SCRIPT";
		public static final String MSCRI_ELEMENT = "MSCRI";
	}

	/**
	 * Each constant carries a display string, and fromString maps that string back to the
	 * constant.
	 */
	public enum OS_TYPE {
		OS_TYPE_DS("Distributed"),
		OS_TYPE_MF("Mainframe"),
		OS_TYPE_UNKNOWN("Unknown");

		private final String value;

		OS_TYPE(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Uses a case-sensitive equals on the display string: "Mainframe" returns OS_TYPE_MF,
		 * while "mainframe" or null return OS_TYPE_UNKNOWN. Because "Unknown" is itself a stored
		 * value, passing "Unknown" also yields OS_TYPE_UNKNOWN.
		 */
		public static OS_TYPE fromString(String osType) {
			for (OS_TYPE osTypeTmp : OS_TYPE.values()) {
				if (osTypeTmp.getValue().equals(osType)) {
					return osTypeTmp;
				}
			}
			return OS_TYPE.OS_TYPE_UNKNOWN;
		}
	}

	/**
	 * SCRIPT_TYPE_M is declared after SCRIPT_TYPE_UNKNOWN, so its ordinal is 3. fromString does
	 * not depend on order, because the four values are distinct.
	 */
	public enum SCRIPT_TYPE {
		SCRIPT_TYPE_PRE("Pre Script"),
		SCRIPT_TYPE_POST("Post Script"),
		SCRIPT_TYPE_UNKNOWN("Unknown"),
		SCRIPT_TYPE_M("Script");

		private final String value;

		SCRIPT_TYPE(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Matches the full label exactly: "Pre Script" returns SCRIPT_TYPE_PRE, but the hyphenated
		 * ASSESS_REP_SCRIPT_ANALYZE_PSCRI value "Pre-Script" returns SCRIPT_TYPE_UNKNOWN. Only
		 * ASSESS_REP_SCRIPT_ANALYZE_MSCRI, "Script", maps to a constant other than UNKNOWN.
		 */
		public static SCRIPT_TYPE fromString(String scriptType) {
			for (SCRIPT_TYPE scriptTypeTmp : SCRIPT_TYPE.values()) {
				if (scriptTypeTmp.getValue().equals(scriptType)) {
					return scriptTypeTmp;
				}
			}
			return SCRIPT_TYPE.SCRIPT_TYPE_UNKNOWN;
		}
	}

	/**
	 * The stored values are whole sentences, and fromString needs an exact, case-sensitive copy of
	 * one of them.
	 */
	public enum SCRIPT_ACTION {
		SCRIPT_ACTION_ADD_VARIABLE("Convert to Control-M Variables"),
		SCRIPT_ACTION_REPLACE_SCRIPT("Replace with another Script"),
		SCRIPT_ACTION_ADD_ONDO("Convert to Control-M On Do Actions"),
		SCRIPT_ACTION_IGNORE("Replace with empty value"),
		SCRIPT_CAPTURE_FROM_OUTPUT("Capture from Job Output"),
		SCRIPT_KEEP_ORIGINAL("Keep original script - default"),
		SCRIPT_ACTION_UNKNOWN("Unknown");

		private final String value;

		SCRIPT_ACTION(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * "Keep original script - default" returns SCRIPT_KEEP_ORIGINAL, but "Keep original
		 * script", a trailing space or null all return SCRIPT_ACTION_UNKNOWN.
		 */
		public static SCRIPT_ACTION fromString(String scriptAction) {
			for (SCRIPT_ACTION scriptActionTmp : SCRIPT_ACTION.values()) {
				if (scriptActionTmp.getValue().equals(scriptAction)) {
					return scriptActionTmp;
				}
			}
			return SCRIPT_ACTION.SCRIPT_ACTION_UNKNOWN;
		}
	}

	/**
	 * JOBP_TASK_OBJECT_ATTRIBUTE and ATTRIBUTE_OBJECT in this block share the value "Object", and
	 * ATTRIBUTE_COMMAND_VALUE is "1", the same text as UC4_TRUE.
	 */
	public static final String OLD_JOBP_NAME = "ProcessFlow";
	public static final String NON_AUTOMATED_NAME = "NOSCHED";
	public static final String UNIQUE_JOB_NAME = "uniqueJobName";
	public static final String UNIQUE_JOB_NAME_PARENT_NAME = "uniqueJobNameParentName";
	public static final String ATTRIBUTE_TASK = "task";
	public static final String JOBP_TASK_ALIAS_ATTRIBUTE = "Alias";
	public static final String JOBP_TASK_OBJECT_ATTRIBUTE = "Object";
	public static final String ATTRIBUTE_OBJECT = "Object";
	public static final String ATTRIBUTE_LNR = "Lnr";
	public static final String ATTRIBUTE_CLIENT = "client";
    public static final String ATTRIBUTE_VALUES = "Values";
    public static final String ATTRIBUTE_NAME = "Name";
    public static final String ATTRIBUTE_VALUE = "Value";
    public static final String ATTRIBUTE_COMMAND = "Command";
	public static final String UNIX_ATTRIBUTE_SHELLSCRIPT = "ShellScript";
	public static final String ATTRIBUTE_COMMAND_VALUE = "1";
	//windows attributes
	public static final String ATTRIBUTE_COM = "Com";
	/**
	 * WINDOWS_TYPE_COM is upper case "COM" while ATTRIBUTE_COM is "Com", so a case-sensitive
	 * equals between them is false.
	 */
	public static final String WINDOWS_TYPE_COM = "COM";
	public static final String WINDOWS_TYPE_BAT = "BAT";
	public static final String WINDOWS_TYPE_WINBATCH = "WinBatch";
	public static final String ATTRIBUTE_WORKING_DIRECTORY = "WorkingDirectory";
	//script Attributes
	public static final String ATTRIBUTE_PSCRI = "PSCRI";
	public static final String ATTRIBUTE_MSCRI = "MSCRI";
	public static final String ATTRIBUTE_OSCRI = "OSCRI";
	public static final String ATTRIBUTE_TYPE = "Type";
	public static final String ATTRIBUTE_PRIORITY = "Priority";
	public static final String ATTRIBUTE_TEXT = "Text";
	//status attributes
	public static final String ENDED_OK = "ENDED_OK";
	public static final String ENDED_OK_OR_INACTIV = "ENDED_OK_OR_INACTIV";
	public static final String ENDED_OK_OR_EMPTY = "ENDED_OK_OR_EMPTY";
	public static final String ENDED_NOT_OK = "ENDED_NOT_OK";
	public static final String ANY_OK = "ANY_OK";
	public static final String PRE_WHEN = "pre_When";
	public static final String ELEMENT_ARCHIVE_KEY = "ArchiveKey";
	public static final String ATTRIBUTE_SUBJECT = "Subject";
	public static final String PRPTBOX_NODE = "PRPTBOX";
	//Rating Attributes
	public static final String SCRIPT_RATING_TABLE = "UC4ScriptRating.csv";
	public static final String SCRIPTS_CONVERTED_ANALYSIS = "UC4ScriptsConvertedAnalysis.csv";
	public static final String SAP_CONVERTED_ANALYSIS = "UC4SapR3ConvertedAnalysis.csv";
	public static final String SCRIPT_RATING_TYPE = "TYPE";
	public static final String SCRIPT_RATING_NAME_VAL = "NAME_VAL";
	public static final String SCRIPT_RATING_CTMACTION = "CTMACTION";
	public static final String SCRIPT_RATING_RATE = "RATE";
	public static final String SCRIPT_RATING_DESCRIPTION = "DESCRIPTION";
	public static final String SCRIPT_RATING_TYPE_VARIABLE = "Variable";
	public static final String SCRIPT_RATING_TYPE_LITERAL = "Literal";
	public static final String SCRIPT_RATING_TYPE_FUNCTION = "Function";
	/**
	 * The leading asterisk is part of the literal value.
	 */
	public static final String SCRIPT_RATING_CONST_LITERAL = "*CONSTANT";
	public static final String SCRIPT_RATING_RECOGNIZED = "Recognized";
	public static final String SCRIPT_RATING_UNRECOGNIZED = "Unrecognized";

	/**
	 * Display labels; note the hyphens in "Pre-Script" and "Post-Script", which differ from the
	 * spaced labels in SCRIPT_TYPE.
	 */
	public static final String ASSESS_REP_SCRIPT_ANALYZE_MSCRI = "Script";
	public static final String ASSESS_REP_SCRIPT_ANALYZE_PSCRI = "Pre-Script";
	public static final String ASSESS_REP_SCRIPT_ANALYZE_OSCRI = "Post-Script";
	/**
	 * The doubled percent sign prints one literal percent: String.format(this, "High", 3, 25)
	 * yields "High (3 - 25%)". It needs one string followed by two integer arguments, or format
	 * throws IllegalFormatConversionException.
	 */
	public static final String ASSESS_REP_SCRIPT_ANALYZE_COMPLEXITY_COUNT_FORMAT = "%s (%d - %d%%)";
	/**
	 * For example, String.format(this, "JOB_A", 4) yields "JOB_A (Rating 4)".
	 */
	public static final String ASSESS_REP_SCRIPT_ANALYZE_OBJ_NAME_RATING_FORMAT = "%s (Rating %d)";
	/**
	 * The two %s values are joined with nothing between them: ("  ", "Script", 7) gives "  Script
	 * (7)".
	 */
	public static final String ASSESS_REP_SCRIPT_ANALYZE_HEADER_FORMAT = "%s%s (%d)";
	/**
	 * Left-justified columns padded to 30, 8 and 8 characters, with the recognized variant adding
	 * an unpadded fourth field. Longer values are not cut, so they push the later columns right.
	 */
	public static final String ASSESS_REP_SCRIPT_ANALYZE_LINE_RECOGNIZED_FORMAT = "%-30s%-8s%-8s%s";
	public static final String ASSESS_REP_SCRIPT_ANALYZE_LINE_UNRECOGNIZED_FORMAT = "%-30s%-8s%-8s";
	/**
	 * Formats a title and a position, e.g. ("Analyzing", 2, 10) gives "Analyzing (2 of 10)".
	 */
	public static final String ASSESS_REP_PROGRESSBAR_TITLE_SCRIPT_ANALYSIS = "%s (%d of %d)";
	/**
	 * The trailing %s sits directly after "objects" with no space, so any separator must be part
	 * of the argument; an empty argument leaves the bare sentence.
	 */
	public static final String ASSESS_REP_PROGRESSBAR_TITLE_GENERATE_OBJLIST = "Generating list of UC4 objects%s";
	public static final String ASSESS_REP_PROGRESSBAR_TITLE_GENERATE_OBJLIST_TYPE = "Generating list of UC4 objects type %s (%d of %d)";
	/**
	 * The four leading spaces are part of the pattern and indent the line under a title.
	 */
	public static final String ASSESS_REP_PROGRESSBAR_DESCRIPTION_PROCESS_OBJECT = "    Processing object %s (%d of %d)";
	public static final String ASSESS_REP_PROGRESSBAR_TITLE_ANALYZE_SCRIPT = "Analyzing UC4 objects containing scripts%s";
	public static final String ASSESS_REP_PROGRESSBAR_DESCRIPTION_ANALYZE_SCRIPT = "    %s type %s (%d of %d)";

	//Schedule Attributes
	public static final String SCHEDULE_NAME = "Schedule Name";
	public static final String CLIENT_NUMBER = "Client Number";
	public static final String HEADER_OBJECT_LOGIN = "Login";
	public static final String HEADER_OBJECT_HOST = "HostDst";
	public static final String HEADER_OBJECT_HOST_TYPE = "HostATTR_Type";
	public static final String HEADER_OBJECT_TIME_ZONE = "TZ";
	public static final String HEADER_OBJECT_TITLE = "Title";
	public static final String HEADER_OBJECT_PRIORITY = "UC4Priority";
    public static final String HEADER_OBJECT_DOCU_DOCU_DOC = "DOCU_Docu_DOC";
	/**
	 * These two have no public modifier, so they are visible only inside com.zaldetra.ctmconvert.uc4.
	 */
	static final String START_TIME = "StartTime";
	static final String EARLIEST_START_TIME = "after_ErlstStTime";
	/**
	 * Key strings kept verbatim, including their case, so lookups must use these exact spellings.
	 */
	public static final String HEADER_SCHEDULE_RWHEN = "RWhen";
    public static final String HEADER_SCHEDULE_REXECUTE = "RExecute";
	public static final String HEADER_TASK_OBJECT_TYPE = "task_OType";
	public static final String HEADER_TASK_OBJECT_NAME = "task_Object";
	public static final String HEADER_TASK_ALIAS = "task_Alias";
	public static final String HEADER_TASK_AFTER_ATIMON = "after_AtimOn";
	/**
	 * Angle-bracketed names kept as literal strings, including the brackets.
	 */
	public static final String HEADER_TASK_START_NAME = "<START>";
	public static final String HEADER_TASK_END_NAME = "<END>";
	public static final String HEADER_TASK_EXTERNAL_NAME = "<XTRNL>";
	/**
	 * These three keys share the "row_" prefix with NAME_ATTRIBUTE and the other row_ keys near
	 * the end of the class.
	 */
	public static final String HEADER_LOGIN_ROW_HOST = "row_Host";
	public static final String HEADER_LOGIN_ROW_LOGIN = "row_Login";
	public static final String HEADER_LOGIN_ROW_TYPE = "row_Type";

	/**
	 * Same three values as SUPPORTED_CIT_JOBS_TYPES declared near the top.
	 */
	public static final String[] CIT_SUPPORTED_TYPES = { "ORACLERETAILAGENT", "OEBSAGENT", "FTPAGENT" };

	public static final String CIT_TAG = "CIT";
	public static final String HEADER_CIT_CIT = "CIT";
	public static final String HEADER_CIT_CITCONT = "citcont";
	public static final String HEADER_CIT_CITTYPE = "jobtype";
	public static final String HEADER_CIT_COMPONENT = "component";
	public static final String HEADER_CIT_COMPONENT_XMLNAME = "xmlName";
	public static final String HEADER_CIT_COMPONENT_VALUE = "value";
	public static final String HEADER_CIT_COMPONENT_XMLNAME_PROGRAM = "program";
	public static final String HEADER_CIT_COMPONENT_XMLNAME_THREADS = "threads";
	public static final String HEADER_CIT_COMPONENT_XMLNAME_ALLOW_RECOVERY = "allowRecovery";
	/**
	 * Its value equals HEADER_CIT_CITCONT + "_" + HEADER_CIT_CITTYPE, i.e. "citcont" joined to
	 * "jobtype".
	 */
	public static final String CSV_HEADER_CIT_CITTYPE = "citcont_jobtype";

    public static final String HEADER_CIT_COMPONENT_XMLNAME_DESCRIPTION = "description";
    /**
     * A String.format pattern with a trailing underscore: String.format(this, 3) gives
     * "prompt_3_".
     */
    public static final String HEADER_CIT_COMPONENT_XMLNAME_COMMAND_INDEX = "prompt_%d_";
    public static final String HEADER_CIT_COMPONENT_XMLNAME_COMMAND = "command";

    /**
     * Component name strings compared as written, including their camel-case spelling.
     */
    public static final String HEADER_CIT_COMPONENT_XMLNAME_FROM_CONNECTION = "fromConnection";
    public static final String HEADER_CIT_COMPONENT_XMLNAME_TO_CONNECTION = "toConnection";
    public static final String HEADER_CIT_COMPONENT_XMLNAME_FILETYPE = "fileType";
    public static final String HEADER_CIT_COMPONENT_XMLNAME_ERASE_SOURCE = "eraseSource";
    public static final String HEADER_CIT_COMPONENT_XMLNAME_DEST_DIR = "destDir";
    public static final String HEADER_CIT_COMPONENT_XMLNAME_SOURCE_DIR = "sourceDir";
    public static final String HEADER_CIT_COMPONENT_XMLNAME_IF_FILE_EXIST = "ifFileExistsOption";
    public static final String HEADER_CIT_COMPONENT_XMLNAME_ON_FAILURE = "onFailureOption";
    public static final String HEADER_CIT_COMPONENT_XMLNAME_RETRY_ATTEMPTS = "retryAttempts";
    public static final String HEADER_CIT_COMPONENT_XMLNAME_COPY_ALL = "copyAllChildrenFiles";

	/**
	 * Hour and minute differences are kept under separate keys.
	 */
	public static final String HEADER_TIMEZONE_HOUR_DIFF = "TzDiffhh";
	public static final String HEADER_TIMEZONE_MINUTE_DIFF = "TzDiffmi";

	/**
	 * Brace tokens are literal text, not String.format specifiers. They use the same spelling as
	 * the tokens inside FROM_JOB_DELIMITER_TO_JOB.
	 */
	public static final String CONDITIONS_FORMATED_JOBP_NAME = "{JOBP_NAME}";
	public static final String CONDITIONS_FORMATED_FROM_JOB = "{FROM_JOB}";
	public static final String CONDITIONS_FORMATED_TO_JOB = "{TO_JOB}";
	public static final String CONDITIONS_FORMATED_STATUS = "{STATUS}";
	public static final String CONDITIONS_FORMATED_LNR = "{LNR}";

	/**
	 * Plain upper-case key names, matching the suffixes of the DEF_ default values below.
	 */
	public static final String RUNCONTROLID = "RUNCONTROLID";
	public static final String RUNLOCATION = "RUNLOCATION";
	public static final String PROCESSTYPE = "PROCESSTYPE";
	public static final String PROCESSNAME = "PROCESSNAME";

	/**
	 * The "%%" is part of the literal name. If one of these names were passed as a String.format
	 * pattern, the two percent signs would collapse into one.
	 */
	public static final String PSFT_CON_PROFILE_AUTOEDIT_NAME = "%%PS8-CON_PROFILE";
	public static final String PSFT_CON_PROFILE_AUTOEDIT_DEFAULT_VALUE = "DEF_CON_PROFILE";
	
	public static final String PSFT_USERID_AUTOEDIT_NAME = "%%PS8-USERID";
	public static final String PSFT_USERID_AUTOEDIT_DEFAULT_VALUE = "DEFAULT_USERID";
	
	public static final String PSFT_RUNCONTROLID_AUTOEDIT_NAME = "%%PS8-RUNCONTROLID";
	public static final String PSFT_RUNCONTROLID_DEFAULT_VALUE = "DEF_RUNCONTROLID";
	
	public static final String PSFT_SERVERNAME_AUTOEDIT_NAME = "%%PS8-SERVERNAME";
	public static final String PSFT_SERVERNAME_DEFAULT_VALUE = "DEF_RUNLOCATION";
	
	public static final String PSFT_PRCSTYPE_AUTOEDIT_NAME = "%%PS8-PRCSTYPE";
	public static final String PSFT_PRCSTYPE_DEFAULT_VALUE = "DEF_PROCESSTYPE";
			
	public static final String PSFT_PRCSNAME_AUTOEDIT_NAME = "%%PS8-PRCSNAME";
	public static final String PSFT_PRCSNAME_DEFAULT_VALUE = "DEF_PROCESSNAME";
	
	public static final String PSFT_APOUT_AUTOEDIT_NAME = "%%PS8-APOUT";
	/**
	 * Unlike the other entries in this group, this name is paired with a fixed value rather than a
	 * DEF_ default.
	 */
	public static final String PSFT_APOUT_AUTOEDIT_VALUE = "1";

	//SAP job types
	public static final String SAP_JOB_R3_ACTIVATE_JOBS = "R3_ACTIVATE_JOBS";
	public static final String SAP_JOB_BW_ACTIVATE_CHAIN = "BW_ACTIVATE_CHAIN";
	public static final String SAP_JOB_R3_ACTIVATE_REPORT = "R3_ACTIVATE_REPORT";
	//rules group
	public static final String RULES_GROUP_NAME_UC4_RULES = "UC4 rules";
	public static final String RULES_GROUP_NAME_UC4_SCRIPTS = "UC4 Scripts";
	public static final String RULE_NAME_CONDITION_CONVENTION_FORMAT = "CONDITION_CONVENTION_FORMAT";
	public static final String RULE_NAME_FORMAT = "FORMAT";
	public static final String RULE_NAME_PREFIX = "PREFIX";
	public static final String RULE_NAME_SUFFIX = "SUFFIX";
	public static final String RULE_NAME_DELIMITER = "DELIMITER";
	public static final String RULE_NAME_CONVERT_UNAUTOMATED = "CONVERT_UNAUTOMATED";
	public static final String RULE_NAME_CONVERT_START_END = "CONVERT_START_END";
	/**
	 * Long rule names kept as single literals; they must match character for character wherever a
	 * rule is looked up by name.
	 */
	public static final String RULE_NAME_UC4_RUN_UNSCHEDULED_ENTITIES_AS_DUMMY_JOBS_USING_ADJUST_CONDITION_ATTRIBUTE = "UC4_RUN_UNSCHEDULED_ENTITIES_AS_DUMMY_JOBS_USING_ADJUST_CONDITION_ATTRIBUTE";
	public static final String RULE_NAME_UC4_CONVERTING_TEMPLATE_JOBS_TO_CONTROLM_REFERENCED_JOBS = "UC4_CONVERTING_TEMPLATE_JOBS_TO_CONTROLM_REFERENCED_JOBS";
	public static final String RULE_NAME_FIRST_DAY_OF_WEEK = "FIRST_DAY_OF_WEEK";
	public static final String RULE_NAME_TIMEZONE = "TIMEZONE";
	public static final String FORMAT_OPTIONS = "FORMAT_OPTIONS";
	/**
	 * Contains {DELIMITER} three times, and each occurrence must be substituted; {FROM_JOB} and
	 * {TO_JOB} match CONDITIONS_FORMATED_FROM_JOB and CONDITIONS_FORMATED_TO_JOB.
	 */
	public static final String FROM_JOB_DELIMITER_TO_JOB = "{PREFIX}{DELIMITER}{FROM_JOB}{DELIMITER}{TO_JOB}{DELIMITER}{SUFFIX}";
	//script rules
	public static final String CONVERT_PRE_SCRIPT = "CONVERT_PRE_SCRIPT";
	public static final String CONVERT_POST_SCRIPT = "CONVERT_POST_SCRIPT";
	public static final String CONVERT_SCRIPT_CML = "CONVERT_SCRIPT";
	public static final String RULE_NAME_UC4_MOVING_CYCLIC_ATTRIBUTES_FROM_SUB_FOLDER_TO_JOB_LEVEL = "UC4_MOVING_CYCLIC_ATTRIBUTES_FROM_SUB_FOLDER_TO_JOB_LEVEL";
	public static final String RULE_NAME_UC4_DELETE_CONDITIONS = "UC4_DELETE_CONDITIONS";
	
	/**
	 * ERR, WRN and INF ids use separate number series, so the same number can appear under two
	 * prefixes; always compare the whole id.
	 */
	public static final String MSGID_ERR_ENTITY_TYPE_NOT_SUPPORTED = "ERR8001";
	public static final String MSGID_ERR_ENTITY_TYPE_NOT_FOUND = "ERR8002";

	public static final String MSGID_WRN_TZ_OBJECT_NOT_FOUND = "WRN8001";
	public static final String MSGID_WRN_ATTRIBUTE_VALUE_EMPTY = "WRN8002";
	public static final String MSGID_WRN_CONNOT_CONVERT_TIMEZONE = "WRN8003";
	public static final String MSGID_WRN_EXTERNAL_DEPENDENCY = "WRN8004";
	public static final String MSGID_WRN_UNSUPPORTED_PSFT_JOB_TYPE = "WRN8005";
	public static final String MSGID_WRN_MISSING_PSFT_PARAMETER = "WRN8006";
	public static final String MSGID_WRN_INVALID_PSFT_JOB = "WRN8007";
	public static final String MSGID_WRN_ELSE_STATEMENT_NOT_CONVERT = "WRN8008";
	public static final String MSGID_WRN_INVALID_SAP_JOB = "WRN8009";
	public static final String MSGID_WRN_UNSUPPORTED_SAP_JOB_TYPE = "WRN8010";
	public static final String MSGID_WRN_EXTERNAL_DEP_STATUS = "WRN8011";
	public static final String MSGID_WRN_UNCOVERED_SAP_JOB_ARGUMENT = "WRN8012";
	public static final String MSGID_WRN_ATTRIBUTE_WILL_NOT_CONVERT = "WRN8013";
	public static final String MSGID_WRN_NOT_SSUPPORTED_MOVE_TO_DUMMY = "WRN8014";
	public static final String MSGID_WRN_FILE_EVENT_CONVERTED_TO_EMPTY_FILE_WATCHER = "WRN8015";
	public static final String MSGID_WRN_ENTITY_NOT_FOUND = "WRN8016";
	public static final String MSGID_WRN_SCHED_RELATIONSHIP = "WRN8017";
	public static final String MSGID_WRN_NO_RECIPIENT_FOR_EMAIL = "WRN8018";
	public static final String MSGID_WRN_JOBG_NOT_SUPPORTED = "WRN8020";
	public static final String MSGID_WRN_CONDITION_JOB_RECORD_NOT_FOUND = "WRN8021";
	public static final String MSGID_WRN_ELSE_EXECUTE_NOT_CONVERTED = "WRN8022";
	public static final String MSGID_WRN_XTRNL_CAL_NOT_CONVERTED = "WRN8023";
	public static final String MSGID_WRN_EMPTY_SAP_JOB_SCRIPT = "WRN8024";
	public static final String MSGID_WRN_SCRIPT_CONTAINS_COMMAND_EXIT = "WRN8026";
	public static final String MSGID_WRN_APPLICATION_JOB_CANNOTACTIVATE_SCRIPT = "WRN8027";
	public static final String MSGID_WRN_PART_OF_SAP_JOB_WASNOT_CONVERTED = "WRN8028";
	public static final String MSGID_WRN_CALENDAR_ROLL_WAS_NOT_CONVERTED = "WRN8029";
	public static final String MSGID_WRN_PRE_CONDITION_IS_NOT_SUPPORTED = "WRN8030";
	public static final String MSGID_WRN_POST_CONDITION_IS_NOT_SUPPORTED = "WRN8031";
	public static final String MSGID_WRN_ERLSTST_TIMETZ_IS_NOT_EMPTY = "WRN8032";
	public static final String MSGID_WRN_ERLSTST_DAYS_IS_NOT_EMPTY = "WRN8033";
	public static final String MSGID_WRN_MRT_EXECUTE_OBJ_NOT_SUPPORTED = "WRN8034";
	public static final String MSGID_WRN_QUANT_RES_NOT_SUPPORTED_AT_FOLDER = "WRN8035";
	public static final String MSGID_WRN_ABORT_IN_PARALLEL_NOT_SUPPORTED = "WRN8036";
	public static final String MSGID_PRE_SCRIPT_WITH_CMD_NOT_SUPPORTED = "WRN8037";
	public static final String MSGID_POST_SCRIPT_WITH_CMD_NOT_SUPPORTED = "WRN8038";
	public static final String MSGID_WRN_OS400_JOB_CREATED_AND_SHOULD_BE_VIEWED_MANUALLY = "WRN8039";
	public static final String MSGID_WRN_ORACLE_RETAIL_JOB_CREATED = "WRN8040";
	public static final String MSGID_WRN_CIT_JOB_TYPE_NOT_CONVERTED = "WRN8041";
	public static final String MSGID_WRN_UNSUPPORTED_DIRECTIVE_IN_JCL = "WRN8042";
	public static final String MSGID_WRN_JCL_CARD_TOO_LONG = "WRN8043";
	public static final String MSGID_WRN_UNSUPPORTED_IF_DIRECTIVE_IN_JCL = "WRN8044";
	public static final String MSGID_WRN_UNSUPPORTED_SET_DIRECTIVE_IN_JCL = "WRN8045";
	public static final String MSGID_WRN_UNSUPPORTED_SYS_DATE_ARGUMENT_IN_JCL = "WRN8046";
	public static final String MSGID_WRN_UNSUPPORTED_FUNCTION_IN_JCL = "WRN8047";
	public static final String MSGID_WRN_INSTREAM_JCL_TOO_LONG = "WRN8048";
	public static final String MSGID_WRN_MVS_FILENAME_NO_LIB = "WRN8049";
	public static final String MSGID_WRN_PRE_SCRIPT_IS_INVALID = "WRN8050";
	public static final String MSGID_WRN_SCRIPT_IS_INVALID = "WRN8051";
	public static final String MSGID_WRN_POST_SCRIPT_IS_INVALID = "WRN8052";
	public static final String MSGID_WRN_PRE_SCRIPT_REPLACEMENT_WITH_CMD_NOT_SUPPORTED = "WRN8053";
	public static final String MSGID_WRN_SCRIPT_REPLACEMENT_MSG = "WRN8090";

	/**
	 * ERR8077 and WRN8077 share a number and differ only by prefix.
	 */
	public static final String MSGID_ERR_ILLEGAL_XML_FOR_CAPTURE = "ERR8077";
	public static final String MSGID_ERR_ILLEGAL_XML_FOR_VARIABLE = "ERR8054";
	public static final String MSGID_ERR_ILLEGAL_XML_FOR_ON_DO = "ERR8055";
	public static final String MSGID_WRN_MISSING_TRIGGERED_OBJECT = "WRN8056";
	public static final String MSGID_WRN_CYCLIC_SUB_FOLDER_NOT_SUPPORTED = "WRN8057";
	public static final String MSGID_WRN_EVENT_TRIGGER_PARENT = "WRN8058";
	public static final String MSGID_WRN_EVENT_TRIGGER_ANOTHER_EVENT = "WRN8059";
	public static final String MSGID_WRN_SQL_QUERY_CONTAINS_UC4_LANGUAGE = "WRN8060";
	public static final String MSGID_WRN_OEBS_JOB_CREATED = "WRN8061";
	public static final String MSGID_WRN_FTP_COMMAND_IS_UNSUPPORTED = "WRN8062";
	public static final String MSGID_WRN_FTP_JOB_CREATED = "WRN8063";
	public static final String MSGID_WRN_CONFIGURE_ADJUST_CONDITION = "WRN8064";
	public static final String MSGID_INVALID_FIELD_LIMIT = "WRN8065";
	public static final String MSGID_WRN_INSTREAM_JCL_IN_FTP_JOB = "WRN8066";
	public static final String MSGID_WRN_MULTIPLE_FROM_TIME_VALUES= "WRN8067"; 
	public static final String MSGID_WRN_OS400_CMD_WITH_SCRIPT= "WRN8068";
	public static final String MSGID_WRN_AFT_WITH_VAR = "WRN8069";
	public static final String MSGID_WRN_POST_CONDITION_IS_CONVERTED_TO_CUSTOM_DESTINATION = "WRN8070";
	public static final String MSGID_WRN_SCRIPT_IS_REPLACED = "WRN8071";
	public static final String MSGID_WRN_SYNC_CONVERTED_TO_CONTROL_RESOURCE = "WRN8072";
	public static final String MSGID_WRN_SYNC_CONVERTED_TO_QUANTITATIVE_RESOURCE = "WRN8073";
	public static final String MSGID_WRN_GROUP_CALENDARS_CONVERTED_TO_EMPTY_RBC = "WRN8074";
	public static final String MSGID_WRN_SYNC_OBJECT_NOT_FOUND = "WRN8075";
	public static final String MSGID_WRN_WS_NO_CONNECTION_PROFILE = "WRN8076";
	public static final String MSGID_WRN_VARIABLE_VALUE_TOO_LONG = "WRN8077";

	/**
	 * Informational ids start their own 8001 series.
	 */
	public static final String MSGID_INF_USER_DEFINED_WHEN_STATUS = "INF8001";
	public static final String MSGID_INF_PSFT_JOB_CONVERTED = "INF8002";
	public static final String MSGID_INF_SAP_JOB_CONVERTED = "INF8003";
	public static final String MSGID_INF_CALENDAR_NAME_CHANGED = "INF8004";
	public static final String MSGID_INF_FOLDER_NAME_TRUNCATED = "INF8005";
	public static final String MSGID_INF_INVALID_VARIABLE_NAME = "INF8006";
	public static final String MSGID_INF_INACTIVE_JOB_CONVERTED = "INF8007";

	/**
	 * UC4_SCRIPT_FILE_EXCEL has the same value as the label of UC4_TYPES.SCRIPT_FILE, and its
	 * extension matches UC4_SCRIPT_FILE_EXCEL_EXTENSION_XLSX.
	 */
	public static final String UC4_SCRIPT_FILE_EXCEL_EXTENSION_XLSX = "xlsx";
	public static final String UC4_SCRIPT_FILE_EXCEL = "UC4_scripts_conversion_to_ctm.xlsx";
	public static final String UC4_SCRIPT_SUMMARY = "Script_summary.xlsx";
    public static final String SCRIPTS_ANALYSIS_SHEET_NAME = "UC4_scripts_analysis";
    public static final String SCRIPTS_CONVERSION_SHEET_NAME = "UC4 scripts conversion";
    public static final String SCRIPTS_SUMMARY_SHEET_NAME = "UC4_scripts_summary";
    public static final String SCRIPTS_INCLUDE_SHEET_NAME = "INCLUDE content";
	public static final String JOBS_SCRIPTS_SHEET_NAME = "Jobs Scripts";
	public static final String MAIN_SCRIPT = "Process";
	public static final String PRE_SCRIPT = "Pre Process";
	public static final String POST_SCRIPT = "Post Process";
	/**
	 * The text is wrapped in <html> tags with <br> line breaks so it renders as several lines. In
	 * the Java literal, "\\" produces a single backslash in the displayed path.
	 */
	public static final String SCRIPT_TOOLTIP = "<html>You can use UC4_scripts_conversion_to_ctm.xlsx file to specify how to convert UC4 Scripts to Control-M.<br>To use this capability, do the following:<br>"
		+"1. Run the UC4 conversion by selecting the UC4 objects exported from UC4.<br>"
		+"2. Copy the UC4_scripts_conversion_to_ctm.xlsx file, which is created under '<Conversion Home>\\workarea\\datasources\\<Project name>\\data' directory, to a temporary folder.<br>"
		+"3. Open the file and complete the UC4 Scripts conversion rules. For more information, see How to use UC4_scripts_converion_to_ctm.xlsx file in the Conversion Tool User Guide.<br>"
		+"4. Save and then move the UC4_scripts_conversion_to_ctm.xlsx file to the same location as the UC4 Objects file.<br>"
		+"5. Rerun the Conversion tool , Reload the data and select UC4_scripts_conversion_to_ctm.xlsx.<html>";
	/**
	 * Unrelated single keys grouped here; each is compared as written.
	 */
	public static final String ALLDAYS = "ALLDAYS";
	public static final String TASK_LNR = "task_Lnr";
	public static final String TEMPLATES_SMARTFOLDER_NAME = "Templates";
	public static final String EVENT_TASK_NAME = "isEvent";

	/**
	 * Key names in camel case and snake case, kept exactly as spelled.
	 */
	public static final String JOBP_ATTR = "JOBP_name";
	public static final String TIME_EVENT_FOR_JOBP = "timeEventForJobP";

	/**
	 * STATUS_CONDITION_ID reads "STATUS", the same word as CONDITIONS_FORMATED_STATUS without its
	 * braces.
	 */
	public static final String POST_CONDITIONS = "PostCon_conditions";
	public static final String CONDITION_ID_ATTRIBUTE_NAME = "condition_id";
	public static final String STATUS_CONDITION_ID = "STATUS";
	public static final String PARENT_LNR = "parent_Lnr";
	//variables
	public static final String WORKFLOW_CONDITION_PARAMS = "WorkFlow_Condition_params";
	public static final String WORKFLOW_WHEN_ACTION_PARAMS = "WorkFlow_whenAction_params";
	public static final String WORKFLOW_ELSE_ACTION_PARAMS = "WorkFlow_elseAction_params";
	public static final String PARAM_NAME_ATTRIBUTE = "param_name";
	public static final String FIRST_PARAM_NAME = "XC_P01";
	public static final String PARAM_VALUE_ATTRIBUTE = "param_value";
	/**
	 * EXECUTE_OBJECT_ACTION_ID contains a space, so it must be matched as the whole two-word
	 * string.
	 */
	public static final String EXECUTE_OBJECT_ACTION_ID = "EXECUTE OBJECT";
	public static final String ACTION_ID = "action_Id";
	//syncs
	public static final String SYNCS_ROW = "Syncs_row";
	public static final String SYNC_STATES = "State_row";
	public static final String SYNC_RULES = "Rule_row";
	public static final String USE = "USE";
	public static final String SHARE ="SHARE";

	/**
	 * Keys with a "row_" prefix, like the HEADER_LOGIN_ROW_* constants above.
	 */
	public static final String NAME_ATTRIBUTE = "row_Name";
	public static final String START_ATTRIBUTE = "row_Start";
	public static final String ACTION_ATTRIBUTE = "row_Action";
	public static final String VALUE_SET_ATTRIBUTE = "row_ValueSet";
	public static final String VALUE_CHECK_ATTRIBUTE = "row_ValueCheck";
	public static final String STATUS_ATTRIBUTE = "row_Status";

    /**
     * Declared as a boxed Integer, so comparing it with an int such as value.length() unboxes it:
     * a 4001-character value exceeds it and a 4000-character one does not.
     */
    public static final Integer VARIABLE_VALUE_MAX_LENGTH = 4000;

    /**
     * Carries the "after_" prefix shared with EARLIEST_START_TIME and HEADER_TASK_AFTER_ATIMON.
     */
    public static final String HOLD_FLAG_ATTRIBUTE_NAME = "after_HoldFlg";
    
}
