/*
 * Holds the rule display names and the nested JSON keys that locate a rule's script in a request.
 */
package com.zaldetra.ctmconvert.constants;

public class RuleConstants {

	/**
	 * The display names below are matched exactly, case included, against the request's testedRule
	 * value in RuleTesterFactory.
	 */
	public static class RuleName {
		public static final String KEY = "name";
		
		public static final String CREATE_FOLDER = "Create Folder";
		public static final String CREATE_JOB = "Create Job";
		public static final String FOLDER_NAME = "Folder Name";
		public static final String JOB_NAME = "Job Name";
		public static final String LINK_JOBS_TO_FOLDERS = "Link jobs to folders";
		public static final String LINK_FOLDERS_TO_FOLDERS = "Link folders to folders";
		public static final String IN_CONDITION = "In Condition";
		public static final String OUT_CONDITION = "Out Condition";
	}
	
	/**
	 * TestRuleServlet reads each rule's script at rulesData.script inside every entry of the rules
	 * array.
	 */
	public static class RulesData {
		public static final String KEY = "rulesData";
		
		public static class Script {
			public static final String KEY = "script";
		}
	}
}
