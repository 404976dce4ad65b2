/*
 * Shared constants for the divide code: entity type labels, attribute names, message texts, small
 * integers, and an enum that classifies group counts.
 */
package com.zaldetra.ctmconvert.draftanalyzer;

public class DividorGlobals {
	
	public static final String      EMPTYS_STRING               = ""; 
    /**
     * Anchored at the start, so it matches only a leading literal "path = ".
     */
    public static final String      FIRST_PATH_REGEX            = "^path = ";
	public static final String DOUBLE_SLASH = "//";
	/**
	 * The Java literal "\\" is a single backslash character.
	 */
	public static final String REVERSED_DOUBLE_SLASH = "\\";
	
    public static final String      JOB                         = "Job";
	public static final String SUB_FOLDER = "Sub Folder";
	public static final String SMART_FOLDER = "Smart Folder";
    public static final String      FOLDER                      = "Folder";
    public static final String      UNKNOWN                     = "Unknown";
    
    public static final String      JOBNAME                     = "JOBNAME";
    public static final String      FOLDERNAME                  = "FOLDER_NAME";
    public static final String      MEMNAME                     = "MEMNAME";
    public static final String FOLDER_DSN = "FOLDER_DSN";
    public static final String MF_ = "MF_";
    public static final String MAIN_FRAME = "Mainframe";
    public static final String DS = "DS";
    
    public static final int         ZERO                        =  0;
    public static final int         ONE                         =  1;
    public static final int         TWO                         =  2;
    
    public static final String NO_PATH_EXIST = "no path exist";
    public static final String SOMTHING_WENT_WRONG = "somthing went wrong";
    /**
     * Takes one %s argument for the entity text.
     */
    public static final String UNKNOWN_ENTITY_TYPE_TEMPLATE = "Unknown entity: %s";

    /**
     * Three cases: zero groups, exactly one group, or more than one.
     */
    public static enum AmountOfGroups {None, One, MoreThenOne}; 
}
