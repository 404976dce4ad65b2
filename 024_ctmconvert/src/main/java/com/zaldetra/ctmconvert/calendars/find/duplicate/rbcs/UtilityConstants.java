/*
 * Holds the option names, file headers, console messages and report sheet labels for the calendar
 * duplicates removal utility. The patterns containing %s take one argument through String.format,
 * which UtilityRunner fills with output paths.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

public class UtilityConstants {
	public final static String UTILITY_NAME = "CalendarsDuplicatesRemoval";
	/**
	 * Option names are stored without the leading dash; USAGE_TEXT shows them as -calendarFile,
	 * -ctmData and -outputDirectory.
	 */
	public final static String CALENDER_FILE_ARG = "calendarFile";
	public final static String CTM_DATA_ARG = "ctmData";
	public final static String OUTPUT_DIR_ARG = "outputDirectory";
	/**
	 * The declaration ends in a newline and the DOCTYPE starts with one, so writing them back to
	 * back, as UniqueCalendarsWriter does, leaves a blank line between them.
	 */
	public final static String XML_TITLE_HEADER = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";
	public final static String XML_DTD_HEADER = "\n<!DOCTYPE DEFCAL SYSTEM \"defcal.dtd\">\n";
	/**
	 * Printed as given, with \r\n line breaks; it names three output files.
	 */
	public final static String USAGE_TEXT = 
			"The CalendarsDuplicatesRemoval utility uses Control-M calendar and data xml files as input files (created by the Conversion Tool or exported from Control-M),  \r\n" + 
			"removes all identical Control-M Rule Based Calendars (RBCs), and updates the Control-M data, which references the remaining RBCs.\r\n\r\n" + 
			"When completed, the following files are created:\r\n" + 
			"-\tupdateCalendars.xml: Contains the remaining RBCs.\r\n" + 
			"-\tupdateCtmData.xml: Contains the updated Control-M data with new references to the remaining RBCs.\r\n" + 
			"-\tcalDuplicatesRemovalReport.xlsx: Contains a list of the names of the remaining RBCs and the names of the RBCs that have been removed.\r\n\r\n" + 
			"Usage: CalendarsDuplicatesRemoval\r\n "+
			"       -calendarFile < Mandatory. Path to the Control-M calendar xml file >\r\n" +
			"        -ctmData < Mandatory. Path to the Control-M data that contains the input calendars file references > \r\n" + 
			"        [ -outputDirectory <Optional. Path to the directory where CalendarsDuplicatesRemoval outputs will be created > ]\r\n";
	public final static String INVALID_CTM_DATA_FILE = "Failed to parse Control-M data.";
	public final static String INVALID_CALENDARS_FILE = "Failed to parse calendars file.";
	/**
	 * Takes one %s argument.
	 */
	public final static String GENERAL_UTILITY_FAILURE = "Utility ended with errors, for more information, see %s";
	public static final String UTILITY_RUNNING_INFO = "Running CalendarsDuplicatesRemoval ...\r\n";
	public static final String UNIQIE_CALENDAR_FILE_CREARTED_SUCC_PATTERN = "Updated Calendars file was created successfully in %s";
	public static final String CTM_DATA_FILE_CREARTED_SUCC_PATTERN = "Updated CtmData file was created successfully in %s";
	public static final String RBC_DISTRIBUTIOB_REPORT_CREATED_SUCC_PATTERN = "RBC's distribution report was created successfully in %s";
	public final static String GENERAL_UTILITY_SUCCESS = "Utility ended successfully.";
	public final static String INVALID_OUTPUT_PATH = "Invalid Output destination path (should represent directory)";
	/**
	 * Column headers of the RBC distribution sheet, in column order, three in all; the sheet title
	 * follows.
	 */
	public final static String[] RBC_DISTRIBUTION_SHEET_HEADERS = new String[] {"Rbc Unique Name","Changed RBC's Names","Number of Rbc's Per Group"};
	public final static String RBC_DISTRIBUTION_SHEET_TITLE = "RBC Distribution";
	/**
	 * The summary sheet has two columns: group name and duplicate count.
	 */
	public final static String[] SUMMARY_SHEET_HEADERS = new String[] {"Group name (Unique Calendar)","Number of duplicate RBC's"};
	public final static String SUMMARY_SHEET_TITLE = "Summary";
	/**
	 * Regular-calendar counterparts of the RBC sheets, again with three distribution columns and
	 * two summary columns.
	 */
	public final static String[] REGULAR_DISTRIBUTION_SHEET_HEADERS = new String[] {"Calendar Unique Name","Changed Calendar Names","Number of Calendars Per Group"};
	public final static String REGULAR_DISTRIBUTION_SHEET_TITLE = "Calendar Distribution";
	public final static String[] REGULAR_SUMMARY_SHEET_HEADERS = new String[] {"Group name (Unique Calendar)","Number of duplicate Calendars"};
	public final static String REGULAR_SUMMARY_SHEET_TITLE = "Regular Summary";
}
