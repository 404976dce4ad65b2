/*
 * Reads the keyword table from the data source folder once, at construction, into a map from
 * calendar to keywords. For a known calendar keyword it returns a single rule-based calendar over
 * all months. Every answer also records the days calendar it refers to, so saveUsedCalendars lists
 * all of them only when it is called after the last getRbcs call. Unknown pairs return null and
 * leave no trace.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.rbc.RBC;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Turns the keywords of the UC4 calendars (CALE objects, table Calendar_Keyword) that tasks name
 * into rule-based calendars: one rbc per calendar keyword, named by the keyword, whose days are
 * those of the calendar "<calendar>_<keyword>".
 */
public class UC4CaleConvertor {

	static final String KEYWORD_TABLE = UC4Globals.UC4_TYPES.CALE + "_Keyword.csv";
	static final String USED_CALENDARS_FILE = "UsedCalendars.csv";

	private final Path dataSourcePath;
	private final RBC.WEEKDAYS firstDayOfWeek;
	/** calendar name -> its keywords */
	private final Map<String, Set<String>> keywords = new HashMap<>();
	/**
	 * Each days calendar appears once, in the order getRbcs first produced it.
	 */
	private final Set<String> usedCalendars = new LinkedHashSet<>();

	public UC4CaleConvertor(Path dataSourcePath, String startDayOfWeek) {
		this.dataSourcePath = dataSourcePath;
		// A null start day is passed to from as an empty string, so from is never given null.
		this.firstDayOfWeek = RBC.WEEKDAYS.from(startDayOfWeek == null ? "" : startDayOfWeek);
		Path keywordTable = dataSourcePath.resolve(KEYWORD_TABLE);
		// Without a keyword table the map stays empty and every getRbcs call returns null.
		if (Files.exists(keywordTable)) {
			new CsvFile() {
				@Override
				protected void handleRecord(IAttrHolder record, int recordNumber) {
					// Each record adds its Keyword_name to the set kept for its root column, the
					// owning calendar. A repeated pair is kept once.
					keywords.computeIfAbsent(record.getAttr("root"), k -> new HashSet<>()).add(record.getAttr("Keyword_name"));
				}
			}.load(keywordTable.toString());
		}
	}

	/** The rbcs of a calendar keyword, or null when the calendar has no such keyword. */
	public Set<Properties> getRbcs(String calendarName, String keyword) {
		if (!hasKeyword(calendarName, keyword)) {
			return null;
		}
		// For example, calendar WORK with keyword HOLIDAY gives an rbc named HOLIDAY whose days
		// calendar is WORK_HOLIDAY, in every month.
		RBC rbc = new RBC(keyword, firstDayOfWeek);
		rbc.setDayscal(calendarName + "_" + keyword);
		rbc.addAllMonths();
		usedCalendars.add(calendarName + "_" + keyword);
		// A new set on each call, holding one rbc.
		Set<Properties> rbcs = new HashSet<>();
		rbcs.add(rbc.getRBC());
		return rbcs;
	}

	/** Message id -> parameters reported for a calendar keyword; no keyword message is known yet. */
	public Map<String, List<String[]>> getkeyWordMessages(String calendarName, String keyword) {
		// Always empty; every call returns a new mutable map.
		return new HashMap<>();
	}

	private boolean hasKeyword(String calendarName, String keyword) {
		// An unknown calendar reads as an empty set, so the answer is false rather than a failed
		// lookup.
		return keywords.getOrDefault(calendarName, Set.of()).contains(keyword);
	}

	/** Writes the calendars the converted rbcs use, one a line, to the data source folder. */
	public void saveUsedCalendars() {
		// The file is rewritten with the full set gathered so far. An I/O failure is logged to the
		// exception file and not thrown.
		try (BufferedWriter writer = Files.newBufferedWriter(dataSourcePath.resolve(USED_CALENDARS_FILE))) {
			for (String calendar : usedCalendars) {
				writer.write(calendar);
				writer.newLine();
			}
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
}
