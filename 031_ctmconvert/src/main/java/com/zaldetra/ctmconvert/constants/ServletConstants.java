/*
 * Holds the JSON keys used in servlet requests and responses, together with the status values
 * written back.
 */
package com.zaldetra.ctmconvert.constants;

public class ServletConstants {

	/**
	 * The response's status is set to FAILURE first and only then to SUCCESS, so FAILURE is what a
	 * client sees after any error.
	 */
	public static class Status {
		public static final String KEY = "status";
		public static final String SUCCESS = "success";
		public static final String FAILURE = "failure";
	}
	
	public static class Reason {
		public static final String KEY = "reason";
	}
	
	public static class Message {
		public static final String KEY = "message";
	}
	
	public static class InputData {
		public static final String KEY = "inputData";
	}
	
	public static class ProjectName {
		public static final String KEY = "projectName";
	}
	
	public static class Rule {
		public static final String KEY = "rule";
	}
	
	public static class Rules {
		public static final String KEY = "rules";
	}
	
    /**
     * Argument meaning depends on the tested rule: for Link jobs to folders, argument1 is the job
     * name and argument2 the folder name.
     */
    public static class Argument1 {
		public static final String KEY = "argument1";
	}
    
    public static class Argument2 {
		public static final String KEY = "argument2";
	}
    
    public static class TestedRule {
		public static final String KEY = "testedRule";
	}
	
}
