/*
 * Groups constants for the flow updater in nested static classes: message codes that the inject
 * actions pass to NewMessage with an argument array, entity type strings and attribute names.
 */
package com.zaldetra.ctmconvert.flowupdater.globs;

public class FlowUpdaterGlobals {

	
	/**
	 * Declared as Object while holding a String, so callers get only Object methods without a
	 * cast.
	 */
	public static final Object MATCHEDJOBS = "Matched jobs";
	
	
	
	/**
	 * Each code goes into NewMessage with a String array, e.g. INF19003 with job name, folder name
	 * and calendar name.
	 */
	public static class Messages {
		public static final String INF_FU_FOLDER_CHANGED_TO_SMART = "INF19000";
		public static final String INF_FU_JOB_IN_FOLDER_HAS_RBC = "INF19003";
		
		public static final String WRN_FU_QUANT_RES_NOT_INJECTED = "WRN19000";
		public static final String WRN_FU_CRITICAL_NOT_INJECTED = "WRN19001";
		public static final String WRN_FU_SUB_DO_UNSUPPORTED = "WRN19002";
		public static final String WRN_FU_SUB_ON_NOT_COPIED = "WRN19003";
		public static final String WRN_FU_SUB_ON_UNSUPPORTED = "WRN19004";
		public static final String WRN_FU_SUB_SHOUT_RERUN_UNSUPPORTED = "WRN19005";
		public static final String WRN_FU_OPTION_NOT_COPIED = "WRN19006";
		
	}
	
	/**
	 * Values match tag names such as SMART_FOLDER, which FlowUpdaterFolderToSmart sets on a
	 * folder.
	 */
	public static class DataType {
		
		public static final String DATA_TYPE_SMART_FOLDER = "SMART_FOLDER";
		public static final String DATA_TYPE_SMART_TABLE = "SMART_TABLE";
		public static final String DATA_TYPE_TABLE = "TABLE";
		public static final String DATA_TYPE_FOLDER = "FOLDER";
		public static final String DATA_TYPE_JOB = "JOB";
		public static final String DATA_TYPE_SUB_FOLDER = "SUB_FOLDER";
		public static final String DATA_TYPE_SUB_TABLE = "SUB_TABLE";
		public static final String DATA_TYPE_HEADER = "HEADER";

	}
	
	public static class DataAttributes {
		public static final String DATA_ATTR_FOLDER_NAME = "FOLDER_NAME";
		public static final String DATA_ATTR_JOB_NAME = "JOB_NAME";
		
	}
}
