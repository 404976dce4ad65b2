/*
 * Reads the Dollar Universe calendar export into DollarUCal objects and answers calendar-name
 * lookups for jobs. readCalendars splits the file at each TYPE | CAL header line, and each
 * following block of lines becomes one calendar. writeCalendars writes every converted calendar to
 * a DefCalFile. geUsedCalendarName picks, for a mu and day type, the name of the mu's calendar or
 * falls back to the area's.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.calendars.CtmCalendar;
import com.zaldetra.ctmconvert.common.calendars.DefCalFile;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The calendars of the Dollar Universe calendar export (Calendars.txt of the data source folder): one
 * {@link DollarUCal} per "TYPE | CAL" entry, each the calendar of one management unit, or of the whole
 * area when its mu is empty.
 */
public class DollarUniverseCalendars {

	/**
	 * Matched against the upper-cased line, so " type | Cal " is a header too; spaces may surround
	 * the words and the bar.
	 */
	private static final String ENTRY_PATTERN = "\\s*TYPE\\s*\\|\\s*CAL\\s*";
	/**
	 * The day types the converted calendars are made for (see DollarUCal).
	 */
	private static final String[] CALENDAR_TYPES = {"W", "C", "H", "WC", "WH", "CH"};

	private final List<DollarUCal> calendars;

	/**
	 * Reads the calendar export of the current data source; with no export there are no calendars.
	 */
	public DollarUniverseCalendars() {
		this(readCalendars(new File(Params.instance().getDatasourcePath() + "Calendars.txt")));
	}

	public DollarUniverseCalendars(List<DollarUCal> calendars) {
		this.calendars = calendars;
	}

	/**
	 * Lines before the first header are dropped because no block is open yet; each header closes
	 * the block before it, and the last block is closed after the loop. ISO-8859-1 maps every byte
	 * to a character, so decoding cannot fail on content. A missing file, or an I/O error recorded
	 * in the exception file, gives an empty list.
	 */
	static ArrayList<DollarUCal> readCalendars(File file) {
		ArrayList<DollarUCal> ret = new ArrayList<>();
		if (!file.exists()) {
			return ret;
		}
		try {
			List<String> rawCal = null;
			for (String line : Files.readAllLines(file.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1)) {
				if (line.toUpperCase().matches(ENTRY_PATTERN)) {
					addCalendar(ret, rawCal);
					rawCal = new ArrayList<>();
				} else if (rawCal != null) {
					rawCal.add(line);
				}
			}
			addCalendar(ret, rawCal);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		return ret;
	}

	private static void addCalendar(List<DollarUCal> calendars, List<String> rawCal) {
		if (rawCal != null) {
			DollarUCal calendar = new DollarUCal(rawCal);
			// an entry without days (or without its mu line) converts to nothing
			if (!calendar.isEmpty() && calendar.getMu() != null) {
				calendars.add(calendar);
			}
		}
	}

	/**
	 * Writes the converted calendars of every management unit, each in its plain and negative form.
	 */
	public void writeCalendars(String dcName, String area, DefCalFile defCalFile) {
		for (DollarUCal calendar : calendars) {
			for (CtmCalendar ctmCalendar : calendar.toCtmCals(dcName, area)) {
				// Each converted calendar is written twice, first with the flag false and then
				// with it true.
				defCalFile.write(ctmCalendar, false);
				defCalFile.write(ctmCalendar, true);
			}
		}
	}

	/**
	 * The name of the converted calendar of the given day type ("W", "WC", ...) that a job of the mu
	 * uses: the mu's own calendar when the export has one, else the area's calendar. Any other type
	 * (e.g. "ALLDAYS") is no converted calendar and is given back as it is.
	 */
	public String geUsedCalendarName(String area, String mu, String calType) {
		if (!List.of(CALENDAR_TYPES).contains(calType)) {
			return calType;
		}
		// A null mu means the area's calendar; otherwise the mu goes through the CAL_NAME field
		// validation before it is compared with each calendar's trimmed mu.
		String muName = mu == null ? "" : FieldValidation.instance().validateAndReturnFixedValue("CAL_NAME", mu.trim());
		for (DollarUCal calendar : calendars) {
			// An empty mu name never matches, so it falls through to the area calendar.
			if (!muName.isEmpty() && calendar.getMu().trim().equals(muName)) {
				return calendarName(area, muName, calType);
			}
		}
		return calendarName(area, "", calType);
	}

	/**
	 * As DollarUCal names them: "AREA_MU_TYPE", the mu without its trailing zeros, or "AREA_TYPE".
	 */
	private static String calendarName(String area, String mu, String calType) {
		// For example, area A1, mu MU100 and type WC give A1_MU1_WC; with an empty mu the
		// separator is left out, giving A1_WC.
		String trimmedMu = mu.trim().replaceAll("0+$", "");
		return String.format("%s_%s%s%s", area, trimmedMu, trimmedMu.isEmpty() ? "" : "_", calType);
	}
}
