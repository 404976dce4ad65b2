/*
 * Converts a plain-text calendar listing into calendars and rule-based calendars, writing all of
 * them through one DefCalFile. convert reads the stream line by line. A header line starts a
 * calendar with a unique name, and the date lines after it become its days. Each finished calendar
 * is written together with a rule-based calendar that points to it. Extended calendars are then
 * written, with their references rewritten through orig2UniqueMap, and a workdays calendar and two
 * fixed rule-based calendars follow. Those maps are filled while reading and used in the extended
 * pass, so that order is required.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.autosys.calendar.WorkdaysCalendarCreator;
import com.zaldetra.ctmconvert.common.calendars.CtmCalendar;
import com.zaldetra.ctmconvert.common.calendars.DefCalFile;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Scanner;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class CalendarsFile {
	private final DefCalFile defcal;
	private String ctmName;
	private InputStream autoSysCalendarsInputStream;
	private UniqueValueGenerator uniqueValue;
	private ExtendedCalendarConvertor extendedCalendarConvertor;
	/**
	 * Maps an original calendar name to its final name. getCalName stores the unique calendar name
	 * here, and getRBCCalName later overwrites the same key with the rule-based name, so once
	 * writeCal has run an original name resolves to its rule-based name.
	 */
	private Map<String, String> orig2UniqueMap;
	/**
	 * Holds the rule-based calendars built for regular calendars, keyed by rule-based name. Each
	 * value's DAYSCAL is the regular calendar's final name, which the extended pass reads back.
	 */
	private final Map<String, Properties> regularCalendarRBCs = new LinkedHashMap<>();

	int lineNumber = 0;

	CalendarsFile(String ctmName, InputStream calendarsInputStream, DefCalFile defCalFile, ExtendedCalendarConvertor extendedCalendarConvertor) {
		this.ctmName = ctmName;
		this.autoSysCalendarsInputStream = calendarsInputStream;
		this.defcal = defCalFile;
		this.uniqueValue = new UniqueValueGenerator();
		this.orig2UniqueMap = new LinkedHashMap<>();
		this.extendedCalendarConvertor = extendedCalendarConvertor;
	}

	public CalendarsFile(String ctmName, InputStream calendarsInputStream, ExtendedCalendarConvertor extendedCalendarConvertor)
			throws IOException {
		this(ctmName, calendarsInputStream, DefCalFile.createDefCalFile(), extendedCalendarConvertor);
	}

	private void writeCal(CtmCalendar curCal) {
		if (curCal == null) {
			return;
		}
		// The calendar is written twice, once with each flag value, and then its rule-based
		// calendar if one was named.
		defcal.write(curCal, false);
		defcal.write(curCal, true);
		createRBCFromRegularCalendar(curCal).ifPresent(defcal::writeRBC);
	}

	private Optional<Properties> createRBCFromRegularCalendar(CtmCalendar curCal) {
		String nameOfRegular = getCalendarFinalName(curCal.getName());
		String uniqeName = getRBCCalName(getCalendarOriginalName(nameOfRegular));
		if (uniqeName.isBlank()) {
			return Optional.empty();
		}
		Properties rbc = new Properties();
		rbc.put("DATACENTER", curCal.getDcName());
		rbc.put("DAYSCAL", nameOfRegular);
		rbc.put("DAYS", "ALL");
		rbc.put("DAYS_AND_OR", "OR");
		rbc.put("MAXWAIT", "00");
		rbc.put("SHIFTNUM", "+00");
		rbc.put("NAME", uniqeName);
		rbc.setProperty("JAN", "1");
		rbc.setProperty("FEB", "1");
		rbc.setProperty("MAR", "1");
		rbc.setProperty("APR", "1");
		rbc.setProperty("MAY", "1");
		rbc.setProperty("JUN", "1");
		rbc.setProperty("JUL", "1");
		rbc.setProperty("AUG", "1");
		rbc.setProperty("SEP", "1");
		rbc.setProperty("OCT", "1");
		rbc.setProperty("NOV", "1");
		rbc.setProperty("DEC", "1");
		regularCalendarRBCs.put(uniqeName, rbc);

		return Optional.ofNullable(rbc);
	}

	private String getCalendarOriginalName(String name) {
		// Finds the original name by a linear scan over the values. With duplicate values, the
		// first key in insertion order wins; if no key maps to name, the result is an empty
		// string.
		Optional<Map.Entry<String, String>> nameEntry = orig2UniqueMap.entrySet().stream().filter(entry -> entry.getValue().equals(name)).findFirst();
		return nameEntry.map(Map.Entry::getKey).orElse("");
	}

	public List<String> convert() {
		ArrayList<String> retList = new ArrayList<>();
		try {
			CtmCalendar curCal = null;
			lineNumber = 0;
			Scanner sc = new Scanner(autoSysCalendarsInputStream);
			// A header writes the previous calendar before starting the next one, so each calendar
			// is written only after its last date line has been read.
			while (sc.hasNext()) {
				String line = sc.nextLine().trim();
				lineNumber++;
				if (skipThisLine(line)) {
					continue;
				}

				if (line.startsWith("calendar:") || line.startsWith("Calendar:")) {
					writeCal(curCal);
					String calName = getCalName(line);
					curCal = new CtmCalendar(calName, ctmName);
					retList.add(calName);
				} else {
					addDate(curCal, line);
				}
			}
			sc.close();
			if (curCal != null) {
				retList.add(curCal.getName());
			}
			// The last calendar has no header after it, so it is written here; writeCal ignores
			// null when the stream held no header.
			writeCal(curCal);
		} catch (Exception e) {
			ConversionLogger.getLogger().info("Caught Exception for regular calendars. Falling through to extended");
		}

		String[] ctmCalendars = new String[] { "CONFCAL", "DAYSCAL", "WEEKSCAL" };
		for (String extName : extendedCalendarConvertor.getAllConvertedCalendars()) {
			// For regular calendars already written, the values passed here are by now their
			// rule-based names. The leading ! on NAME is dropped and not restored, and the name is
			// made unique with the same generator and key that getRBCCalName uses.
			extendedCalendarConvertor.getRbcs(extName, orig2UniqueMap.values()).forEach(reulBasedCalendar -> {
				String nameWithoutExcludePrefix = StringUtils.removeStart(reulBasedCalendar.getProperty("NAME"), "!");
				String uniqueName = uniqueValue.getUniqueValue("RULE_BASED_CALENDAR", nameWithoutExcludePrefix, 19);
				reulBasedCalendar.setProperty("NAME", uniqueName);
				// References to regular calendars are rewritten to the final names of the regular
				// calendars, not of their rule-based calendars; retList gets the final name as
				// getCalendarFinalName gives it. remove drops only the first occurrence.
				for (String ctmCal : ctmCalendars) {
					if (reulBasedCalendar.containsKey(ctmCal)) {
						String oldName = reulBasedCalendar.getProperty(ctmCal);
						String newName = getCalendarFinalName(oldName);
						Properties regularRbc = regularCalendarRBCs.get(newName);
						reulBasedCalendar.setProperty(ctmCal, regularRbc != null ? regularRbc.getProperty("DAYSCAL") : newName);
						retList.remove(oldName);
						retList.add(newName);
					}
				}
				defcal.writeRBC(reulBasedCalendar);
			});
		}

		CtmCalendar workdaysCalendar = new WorkdaysCalendarCreator().createWorkdaysCalendar(LocalDate.now(), ctmName);
		writeCal(workdaysCalendar);
		defcal.writeRBC(addDataCenterToRbc(AutosysSchedulingSettingsConvertor.getAllDaysRBC()));
		defcal.writeRBC(addDataCenterToRbc(AutosysSchedulingSettingsConvertor.getNoneRBC()));

		// close stays after every write to defcal.
		defcal.close();

		return retList;
	}

	@NotNull
	private Properties addDataCenterToRbc(Properties rbc) {
		rbc.setProperty("DATACENTER", ctmName);
		return rbc;
	}

	private boolean skipThisLine(String line) {
		if (line.isEmpty()) {
			return true;
		}
		return line.startsWith("---");
	}

	private void addDate(CtmCalendar cal, String line) {
		// Only the first space-separated token is read, as month/day/year, and it goes to addDay
		// in year, month, day order; the rest of the line is ignored.
		String[] vec = line.split(" ");
		String date = vec[0];
		vec = date.split("/");
		// Tokens that do not have exactly three numeric parts, or that come before any header,
		// are logged and skipped.
		if (cal == null || vec.length != 3) {
			ConversionLogger.getLogger().severe(() -> String.format("Failed to parse date in line %d of file %s: [%s]", lineNumber, "AutosysCalendars.CAL", line));
			return;
		}
		int month;
		int day;
		int year;
		try {
			month = Integer.parseInt(vec[0]);
			day = Integer.parseInt(vec[1]);
			year = Integer.parseInt(vec[2]);
		} catch (NumberFormatException e) {
			ConversionLogger.getLogger().severe(() -> String.format("Failed to parse date in line %d of file %s: [%s]", lineNumber, "AutosysCalendars.CAL", line));
			return;
		}
		cal.addDay(year, month, day);
	}

	private String getCalName(String line) {
		// The name is everything after the first space, trimmed. A header with no space throws
		// ArrayIndexOutOfBoundsException, which convert catches.
		String[] vec = line.split(" ", 2);
		String name = vec[1].trim();
		String uniqueName = uniqueValue.getUniqueValue("CALENDAR_NAME", name, 30);

		uniqueName = FieldValidation.instance().validateAndReturnFixedValue("DAYSCAL", uniqueName);
		if (!uniqueName.equals(name)) {
		}

		orig2UniqueMap.put(name, uniqueName);
		return uniqueName;
	}

	// Creates a unique rule based calendar name for the given calendar and records it under the original name
	private String getRBCCalName(String oldName) {

		// oldName is the original name, and its current mapping is the unique calendar name. The
		// rule-based name is built from that mapping, then validated as a TAG_NAME, and finally
		// overwrites the mapping.
		String RBCWithOriginalName = oldName;
		String RBCWithFinalName = getCalendarFinalName(oldName);
		String newCalendarName = uniqueValue.getUniqueValue("RULE_BASED_CALENDAR", RBCWithFinalName, 19);
		newCalendarName = FieldValidation.instance().validateAndReturnFixedValue("TAG_NAME", newCalendarName);
		if (!newCalendarName.equals(RBCWithFinalName)) {
		}
		orig2UniqueMap.put(RBCWithOriginalName, newCalendarName);
		return newCalendarName;
	}

	/**
	 * The rule-based calendar written for a regular calendar, by its name; null for any other name.
	 */
	public Properties getRegularCalendarRBC(String rbcName) {
		return regularCalendarRBCs.get(rbcName);
	}

	public String getCalendarFinalName(String name) {
		if (orig2UniqueMap.containsKey(name)) {
			name = orig2UniqueMap.get(name);
		}
		return name;
	}
}
