/*
 * Sheet titles, header rows, exception messages and dependency labels shared by the runner and the
 * report writer.
 */
package com.zaldetra.ctmconvert.draftanalyzer.criticalpath;

public class ReportConstants
{

	public static final String CRITICAL_PATH_SHEET_TITLE = "Critical Path";
	public static final String SUMMARY_SHEET_TITLE = "Summary";
	public static final String EXCEPTIONS_SHEET_TITLE = "Exceptions";
	
	/**
	 * Header lengths match the records that are written: four cells for dependency and summary
	 * rows, two for exception rows.
	 */
	public static final String[] CRITICAL_PATH_HEADERS =  {"Critical Entity","Dependency Type","Entity Path", "Entity Type"};
	public static final String[] SUMMARY_HEADERS =  {"Critical Entity", "Predecessors", "Succsessors", "Total Dependencies"};
	public static final String[] EXCEPTIONS_HEADERS =  {"Critical Entity", "Exception"};
	
	public static final String NO_SUCH_ENTITY = "No such entity in the specified draft";
	public static final String MORE_THAN_ONE_ENTITY_WITH_THE_SAME_PATH = "There is more than one entity with the same path";
	
	/**
	 * toString returns the label stored with each constant, and that label is the text the
	 * Dependency Type column shows.
	 */
	public enum DependencyType {
	    Predecessor("Predecessor"),
	    Succsessor("Succsessor");
	 
	    private final String value;
	   
	    private DependencyType(String value) {
	        this.value = value;
	    }
	   
	    @Override
	    public String toString() {
	       return value;
	    }
	}

}
