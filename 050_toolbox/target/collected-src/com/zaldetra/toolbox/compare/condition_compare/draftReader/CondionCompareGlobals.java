package com.zaldetra.toolbox.compare.condition_compare.draftReader;

/**
 * String constants naming the four draft entity kinds.
 */
public class CondionCompareGlobals {

	public static final String JOB = "JOB";
	public static final String SMART_FOLDER = "SMART_FOLDER";
	public static final String SUB_FOLDER = "SUB_FOLDER";
	public static final String FOLDER = "FOLDER";

	
	
}
