/*
 * Reads an SCL library listing line by line and writes one CSV row for each event or continuation
 * line of a member. Event lines give fixed columns cut by position, continuation lines give
 * keyword items, and every row also carries the member's globals met so far. convertData keeps the
 * current member, its globals, the current event name, version and JobID from line to line; a
 * MEMBER NAME line resets the globals and the event. The static job counter runs on across every
 * instance until initSLCConvertors resets it, so that call must start each conversion. Unknown
 * items and globals are added to m_messagesList and skipped.
 */
package com.zaldetra.ctmconvert.jobtrac;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts one SCL library listing (the file split off under "CTMCNV SCL LIB=...") into SCL CSV
 * rows, one row per SCL line, with the columns of JobTracGlobals.SCL_HEADERS.
 * <ul>
 * <li>"MEMBER NAME xxx" starts member xxx; lines starting with "*" are comments.</li>
 * <li>A member global ("@SETLOC=001", "@CYC=ABC", "UDEF1=0101:0704", "+TODAY=..." ...) fills its
 * global column on every later row of the member. List globals (UDEF, @WD, @FLOW, "@HOL=x ON id",
 * "@CYC=x ON id") keep every statement, separated by ";".</li>
 * <li>An event line has the fixed columns of JobTracGlobals.AssessmentSCLHeader: EVENTNM 1-8, TIME
 * 10-13 and its threshold letter (A/S/T) in 14, DATE 15-18, DEPS 20-23, RELEASE1-4 26-57 (the
 * successors), PROCESSP 59-66, then one column each for the conditional operator (69) and the
 * predecessor count (70), DC 71-72 (data set count), CC 73-74 (maximum condition code), E 75
 * (event type), LOC 76-78 (location) and VV 79-80 (event version). Consecutive event lines with
 * the same name and version belong to one job (one JobID).</li>
 * <li>A line whose first column is blank continues the current job with blank-separated keyword
 * items: PRED=, CPRED=, SUCC=, REL= (event names separated by ","), REFBK=name[/vv], CC=, and the
 * one-letter items A= (alternate name), I= (interval), R= and R2= (resources), kept with their
 * "="; IP=, NODE=, DS=, ENV=, EMAIL=, EMAIL+=, FLOWSTART=, FLOWEND=, PRIORITY=, REPORT=, SCHENV=
 * are kept whole. An unknown item is listed in the messages and skipped.</li>
 * </ul>
 */
public class ConvertSCLToCSV extends ConvertAbstractToCSV {

	// JobIDs run on across all SCL files of one conversion, as they are merged into one CSV.
	private static int m_iJobsCounter = 0;

	/**
	 * Globals of these headers gather every statement of the member joined by ";", instead of
	 * being overridden.
	 */
	private static final String[] m_sListGlobals = { JobTracGlobals.G_UDEF, JobTracGlobals.G_WD, JobTracGlobals.G_FLOW };
	/**
	 * Maps each continuation keyword, in upper case, to the column it fills; a keyword missing
	 * here is reported as unknown.
	 */
	private static final Map<String, String> m_keywordToHeader = new LinkedHashMap<String, String>();
	// Items stored without their keyword (the value keeps its leading "=")
	private static final String[] m_sShortKeywords = { "A", "I", "R", "R2" };

	private final String m_sLibraryName;
	private final ArrayList<String> m_listOfMEMBERs = new ArrayList<String>();
	/**
	 * Keyed by column header and emptied at each new member, so a member never sees another
	 * member's globals.
	 */
	private final HashMap<String, String> m_memberGlobals = new HashMap<String, String>();
	private String m_sMember = "";
	private String m_sEventName = "";
	private String m_sEventVersion = "";
	private String m_sJobID = "";
	/**
	 * Counts only the jobs of this file, while m_iJobsCounter counts every file of the conversion.
	 */
	private int m_iJobsInSCL = 0;

	static {
		m_keywordToHeader.put("PRED", JobTracGlobals.PredecessorsList);
		m_keywordToHeader.put("CPRED", JobTracGlobals.ConditionalPredecessorsList);
		m_keywordToHeader.put("SUCC", JobTracGlobals.SuccessorsList);
		m_keywordToHeader.put("REL", JobTracGlobals.ReleaseList);
		m_keywordToHeader.put("CC", JobTracGlobals.MaximumConditionCodeList);
		m_keywordToHeader.put("A", JobTracGlobals.AlternateName);
		m_keywordToHeader.put("I", JobTracGlobals.Interval);
		m_keywordToHeader.put("R", JobTracGlobals.ResourceList);
		m_keywordToHeader.put("R2", JobTracGlobals.ResourceList2);
		m_keywordToHeader.put("IP", JobTracGlobals.IP);
		m_keywordToHeader.put("NODE", JobTracGlobals.NODE);
		m_keywordToHeader.put("DS", JobTracGlobals.EnvironmentalDependenciesList);
		m_keywordToHeader.put("ENV", JobTracGlobals.EnvironmentalDependency);
		m_keywordToHeader.put("EMAIL", JobTracGlobals.EmailList);
		m_keywordToHeader.put("EMAIL+", JobTracGlobals.EmailPlus);
		m_keywordToHeader.put("FLOWSTART", JobTracGlobals.FLOWSTART);
		m_keywordToHeader.put("FLOWEND", JobTracGlobals.FLOWEND);
		m_keywordToHeader.put("PRIORITY", JobTracGlobals.PRIORITY);
		m_keywordToHeader.put("REPORT", JobTracGlobals.REPORT);
		m_keywordToHeader.put("SCHENV", JobTracGlobals.SCHENV);
	}

	public ConvertSCLToCSV(String inFile, String outFile) {
		super(inFile, outFile);
		// The split file is named "SCL_" + library
		m_sLibraryName = new File(inFile).getName().replaceFirst("^" + JobTracGlobals.SCLPrefix, "");
	}

	/**
	 * Starts a conversion: JobIDs count from 1 again.
	 */
	public static void initSLCConvertors() {
		m_iJobsCounter = 0;
	}

	public static int getJobsCounter() {
		return m_iJobsCounter;
	}

	public int getNumberOfJobsInSCL() {
		return m_iJobsInSCL;
	}

	public ArrayList<String> getListOfMEMBERs() {
		return m_listOfMEMBERs;
	}

	/**
	 * Positions, in the list of member globals (the columns after JobID), of the list-valued ones.
	 */
	public static int[] indexGlobalListOfVariablesInMEMBER() {
		// Worked example: if a list header sits at index 20 of the SCL headers and the member
		// globals start at 15, its position is 5.
		int[] indexes = new int[JobTracGlobals.SCL_HEADERS_OF_LIST_VALUES.length];
		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = JobTracGlobals.SCL_HEADERS_OF_LIST_VALUES[i] - JobTracGlobals.First_Index_Of_MEMBER_Globals_Variables;
		}
		return indexes;
	}

	/**
	 * SCL header index of the member global at position index of the globals list.
	 */
	public static int getIndexOfGlobalVariableInSCLHeader(int index) {
		return index + JobTracGlobals.First_Index_Of_MEMBER_Globals_Variables;
	}

	/**
	 * One statement of a list-valued global a line.
	 */
	public static String parseGlobalListOfVariablesInMEMBER(String value) {
		// Turns the ";"-joined statements back into one a line: "@WD=A;@WD=B" becomes two lines.
		return String.join(JobTracGlobals.NewLine, value.split(";"));
	}

	@Override
	protected ArrayList<String> setArrayOfColumnNames() {
		return new ArrayList<String>(Arrays.asList(JobTracGlobals.SCL_HEADERS));
	}

	@Override
	protected ArrayList<ArrayList<String>> convertData(ArrayList<String> sData) {
		ArrayList<ArrayList<String>> resultList = new ArrayList<ArrayList<String>>();

		for (String text : sData) {
			// Every line is counted, skipped ones too, so the numbers in the messages are the
			// file's own line numbers.
			m_iRowCounter++;
			// Only a "*" in the first column marks a comment line.
			if (text.trim().isEmpty() || text.startsWith("*")) continue;

			// The member name is the last blank-separated word. The event name is cleared so that
			// the first event of the new member starts a new JobID, even if it has the same name
			// and version as the last event of the member before.
			if (text.toUpperCase().contains(JobTracGlobals.MEMEBERNAME)) {
				String[] sArr = text.trim().split("\\s+");
				m_sMember = sArr[sArr.length - 1];
				m_listOfMEMBERs.add(m_sMember);
				m_memberGlobals.clear();
				m_sEventName = "";
				continue;
			}
			// Lines before the first MEMBER NAME line belong to no member and give no row.
			if (m_sMember.isEmpty()) continue;

			String[] row = new String[JobTracGlobals.SCL_HEADERS.length];
			// Columns that no step fills stay empty strings, never null.
			Arrays.fill(row, "");
			if (text.startsWith("@") || text.startsWith("+") || text.startsWith(JobTracGlobals.G_UDEF)) {
				// A global gives no row of its own; it only fills the rows that come after it in
				// the member.
				readGlobal(text.trim());
				continue;
			} else if (text.startsWith(" ")) {
				// A continuation line needs an event to attach to, so one that comes before any
				// event line of the member is reported and gives no row.
				if (m_sEventName.isEmpty()) {
					m_messagesList.add("Line " + m_iRowCounter + " of " + m_sInFileName + " has no event: " + text.trim());
					continue;
				}
				readKeywords(text.trim(), row);
			} else {
				readEventLine(text, row);
			}

			set(row, JobTracGlobals.LibraryName, m_sLibraryName);
			set(row, JobTracGlobals.MemberName, m_sMember);
			set(row, JobTracGlobals.EventName, m_sEventName);
			set(row, JobTracGlobals.EventVersion, m_sEventVersion);
			set(row, JobTracGlobals.SCLLine, text);
			set(row, JobTracGlobals.JobID, m_sJobID);
			// Every global met so far is written into the row, whatever the kind of line.
			for (Map.Entry<String, String> global : m_memberGlobals.entrySet()) {
				set(row, global.getKey(), global.getValue());
			}
			resultList.add(new ArrayList<String>(Arrays.asList(row)));
		}
		return resultList;
	}

	private void readEventLine(String text, String[] row) {
		// Offsets are 0-based and end-exclusive: columns 1-8 are 0 to 8, and the version in
		// columns 79-80 is 78 to 80.
		String eventName = field(text, 0, 8);
		String version = field(text, 78, 80);
		// Worked example: two lines for JOBA with version 01 share one JobID; a following JOBA
		// line with version 02, or any other name, takes the next counter value.
		if (!eventName.equals(m_sEventName) || !version.equals(m_sEventVersion)) {
			m_iJobsCounter++;
			m_iJobsInSCL++;
			m_sJobID = String.valueOf(m_iJobsCounter);
			m_sEventName = eventName;
			m_sEventVersion = version;
		}
		set(row, JobTracGlobals.Time, field(text, 9, 13));
		set(row, JobTracGlobals.Threshold, field(text, 13, 14));
		set(row, JobTracGlobals.Date, field(text, 14, 18));
		set(row, JobTracGlobals.DependencyList, field(text, 19, 23));
		set(row, JobTracGlobals.SuccessorsList, field(text, 25, 57).replaceAll("(.{8})(?=.)", "$1 ").trim());
		set(row, JobTracGlobals.ProcessPeriod, field(text, 58, 66));
		set(row, JobTracGlobals.ConditionalOperator, field(text, 68, 69));
		set(row, JobTracGlobals.PredecessorCount, field(text, 69, 70));
		set(row, JobTracGlobals.DataSetCount, field(text, 70, 72));
		set(row, JobTracGlobals.MaximumConditionCode, field(text, 72, 74));
		set(row, JobTracGlobals.EventType, field(text, 74, 75));
		set(row, JobTracGlobals.LocationID, field(text, 75, 78));
	}

	private void readKeywords(String text, String[] row) {
		// Items are split on blanks; the keyword is the upper-cased text before the first "=", or
		// the whole item if there is none, and the value is what follows it.
		for (String item : text.split("\\s+")) {
			int eq = item.indexOf('=');
			String keyword = eq > 0 ? item.substring(0, eq).toUpperCase() : item.toUpperCase();
			String value = eq > 0 ? item.substring(eq + 1) : "";
			if (keyword.equals("REFBK")) {
				// REFBK=PAY01/02 gives the name PAY01 and the version 02; without "/" the version
				// is blank.
				String[] refer = value.split("/");
				set(row, JobTracGlobals.Referback, refer[0]);
				set(row, JobTracGlobals.ReferbackVersion, refer.length > 1 ? refer[1] : "");
			} else if (!m_keywordToHeader.containsKey(keyword)) {
				// An item with no "=", or one that starts with "=", has the whole item as keyword,
				// so it lands here unless it is itself a known keyword.
				m_messagesList.add("Unknown SCL item in " + m_sMember + " - " + m_sEventName + ": " + item);
			} else if (Arrays.asList("PRED", "CPRED", "SUCC", "REL").contains(keyword)) {
				set(row, m_keywordToHeader.get(keyword), value.replace(',', ' '));
			} else if (Arrays.asList(m_sShortKeywords).contains(keyword)) {
				set(row, m_keywordToHeader.get(keyword), item.substring(keyword.length()));
			} else if (keyword.equals("CC")) {
				set(row, m_keywordToHeader.get(keyword), value);
			} else {
				set(row, m_keywordToHeader.get(keyword), item);
			}
		}
	}

	private void readGlobal(String statement) {
		// A statement with no "=", or one that starts with "=", has no keyword and value to split,
		// so it is reported and dropped.
		int eq = statement.indexOf('=');
		if (eq <= 0) {
			m_messagesList.add("Global without value in " + m_sMember + ": " + statement);
			return;
		}
		String keyword = statement.substring(0, eq).trim().toUpperCase();
		String value = statement.substring(eq + 1).trim();
		String header = keyword;
		// UDEF1, UDEF2 and so on all share the UDEF column.
		if (keyword.startsWith(JobTracGlobals.G_UDEF)) {
			header = JobTracGlobals.G_UDEF;
		} else if (keyword.equals(JobTracGlobals.G_SCHENV)) {
			header = JobTracGlobals.G_SCHENV_HEADER;
		} else if (keyword.equals(JobTracGlobals.G_BUSGRP)) {
			header = JobTracGlobals.G_BUSGRP_HEADER;
		} else if ((keyword.equals(JobTracGlobals.G_HOL) || keyword.equals(JobTracGlobals.G_CYC)) && value.contains(" ON ")) {
			header = keyword.equals(JobTracGlobals.G_HOL) ? JobTracGlobals.G_HOLDOnIDList : JobTracGlobals.G_CYCOnIDList;
		}
		int index = JobTracGlobals.getIndexOfHeaderInCSV(JobTracGlobals.SCL, header);
		// A header that is not found among the member-global columns is reported rather than
		// written into an event column.
		if (index < JobTracGlobals.First_Index_Of_MEMBER_Globals_Variables) {
			m_messagesList.add("Unknown SCL global in " + m_sMember + ": " + statement);
			return;
		}
		String previous = m_memberGlobals.get(header);
		boolean isList = Arrays.asList(m_sListGlobals).contains(header) || header.equals(JobTracGlobals.G_HOLDOnIDList)
				|| header.equals(JobTracGlobals.G_CYCOnIDList);
		if (isList) {
			// List columns keep the whole statement, keyword included, so "UDEF1=0101:0704" and
			// then "UDEF2=..." are joined with ";".
			m_memberGlobals.put(header, previous == null ? statement : previous + ";" + statement);
		} else {
			// A global set again in the same member overrides the earlier value
			m_memberGlobals.put(header, previous == null ? value : value + JobTracGlobals.OverrideFlag);
		}
	}

	private static String field(String text, int from, int to) {
		// A line shorter than the field start gives an empty column: on a 60-character line the
		// version (78-80) is "". A field cut by the end of the line keeps what is there.
		if (text.length() <= from) return "";
		return text.substring(from, Math.min(to, text.length())).trim();
	}

	private static void set(String[] row, String header, String value) {
		// The header must be one of the SCL headers, because its index is used directly to place
		// the value in the row.
		row[JobTracGlobals.getIndexOfHeaderInCSV(JobTracGlobals.SCL, header)] = value;
	}
}
