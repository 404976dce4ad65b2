/*
 * String constants shared across this converter: message codes, attribute keys stored on data
 * objects, data-type names and statement type keywords, plus one helper that classifies
 * statements. The attribute keys link the reader, which writes attributes, to the actions that
 * filter on them, so changing a value changes what both sides match.
 */
package com.zaldetra.ctmconvert.connect_direct.globs;

import com.zaldetra.ctmconvert.connect_direct.data.Statement;

public class CDGlobals {

	public static class Messages {
		public static final String WRN_CD_DUMMY_JOB = "WRN18000";
		public static final String PARSING_ERROR = "ERR18000";
		public static final String INF_CD_IGNORED_STATEMENT = "WRN18001";
		public static final String WRN_CD_SYMBOL = "WRN18002";
	}
	
	public static class ProcessAttributes {
		public static final String PROCESS_FILE_NAME = "process_file_name";
		public static final String PROCESS_FILE_NAME_WITH_EXT = "process_file_name_with_extnsion";
		public static final String PROCESS_FULL_PATH_TO_FILE_IN_PROJ = "process_full_path_to_file_in_project";
		public static final String PROCESS_NAME = "PROCESS_NAME";
		public static final String PROCESS_PNODE = "PROCESS_PNODE";
		public static final String PROCESS_SNODE = "PROCESS_SNODE";
		public static final String STATEMENT_LABEL = "STATEMENT_LABEL";
		public static final String DATA_TYPE = "DATA_TYPE";
		public static final String STATEMENT_TYPE = "STATEMENT_TYPE";
		public static final String ORIGINAL_TEXT = "ORIGINAL_TEXT";
	}
	
	/**
	 * These values are what getDataType returns, and ParsingErrorAction compares entities against
	 * ERROR.
	 */
	public static class DataType {
		public static final String DATA_TYPE_PROCESS = "PROCESS";
		public static final String DATA_TYPE_STATEMENT = "STATEMENT";
		public static final String ERROR = "ERROR";
	}

	public static class ErrorAttributes {
		public static final String ERROR_TYPE = "ERROR_TYPE";
		public static final String PROCESS_FULL_PATH_FILE_NAME = "PROCESS_FULL_PATH_FILE_NAME";
	}
	
	public static class StatementTypes {
		/**
		 * These are compared with statement types that exitStatement has upper-cased, so they must
		 * stay upper case to match.
		 */
		public static final String IF_STATEMENT_TYPE = "IF";
		public static final String ELSE_STATEMENT_TYPE = "ELSE";
		public static final String GOTO_STATEMENT_TYPE = "GOTO";
		public static final String SYMBOL_STATEMENT_TYPE = "SYMBOL";
		public static final String EXIT_STATEMENT_TYPE = "EXIT";
		public static final String COPY_STATEMENT_TYPE = "COPY";
		public static final String RUN_JOB_STATEMENT_TYPE = "RUN JOB";
		public static final String RUN_TASK_STATEMENT_TYPE = "RUN TASK";
		public static final String SUBMIT_STATEMENT_TYPE = "SUBMIT";
	}
	
	public static class CopyStatementAttributes {
		public static final String FROM_DSN = "FROM_DSN";
		public static final String TO_DSN = "TO_DSN";
		
		/**
		 * FROM_FILE and TO_FILE hold the same strings as FROM_DSN and TO_DSN, so file names and
		 * dataset names share one attribute key on each side.
		 */
		public static final String FROM_FILE = "FROM_DSN";
		public static final String TO_FILE = "TO_DSN";
		
		public static final String FROM_NODE = "FROM_NODE";
		public static final String TO_NODE = "TO_NODE";
	}
	
	public static class CDUtils { 
		/**
		 * Returns false for the flow-control types IF, ELSE, GOTO and EXIT, and true for every
		 * other type, including COPY and SYMBOL. For example, a statement of type "GOTO" gives
		 * false and one of type "COPY" gives true.
		 */
		public static boolean isStatementType(Statement statementData) {
			return !( statementData.getType().equals(StatementTypes.IF_STATEMENT_TYPE) ||
					 statementData.getType().equals(StatementTypes.ELSE_STATEMENT_TYPE) ||
					 statementData.getType().equals(StatementTypes.GOTO_STATEMENT_TYPE) ||
					 statementData.getType().equals(StatementTypes.EXIT_STATEMENT_TYPE));
		}
	}
}
