/*
 * Converts a TWS time-zone name to a Control-M time-zone name through a GMT offset string that
 * both tables use as their key. The constructor stores both streams and then runs init. init fills
 * the Control-M table (offset to name) from its stream, falling back to a built-in table, and then
 * the TWS table (name to offset). convertTimezone chains the two lookups. An IOException while
 * reading is written to the exception file, and the table keeps whatever was read before it.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwsTimeZone {

	private HashMap<String, String> controlmTimeZones = new HashMap<String, String>();
	private HashMap<String, String> twsTimeZones = new HashMap<String, String>();

	private BufferedReader ctmTimeZoneReader;
	private BufferedReader tWSTimeZoneReader;

	private InputStream tWSTimeZoneInputStream;
	private InputStream ctmTimeZoneInputStream;

	private void init() {
		String inputLine;
		String tzName;
		Pattern p;
		Matcher m;

		try {
			ctmTimeZoneReader = new BufferedReader(new InputStreamReader(ctmTimeZoneInputStream));

			// The line must match in full: a name without '#', space or tab, optional blanks, then
			// an offset in parentheses such as "(GMT+05:30)". Group 3 holds "GMT+" or "GMT-",
			// group 4 the hours and group 5 the two-digit minutes.
			p = Pattern.compile("^([^# \t]+)[ \t]*\\(((GMT[+-])([0-9]{1,2}):([0-9]{2}))\\)");
			while ((inputLine = ctmTimeZoneReader.readLine()) != null) {
				inputLine = inputLine.trim();

				if (inputLine.isEmpty()) {
					continue;
				}
				m = p.matcher(inputLine);
				if (m.matches()) {
					tzName = m.group(1);
					// Normalises the offset so keys match the TWS values: "(GMT-08:00)" gives
					// "GMT-8", "(GMT+05:30)" gives "GMT+5:30", "(GMT+00:00)" gives "GMT", and 5
					// minutes is written as ":05".
					Integer hoursOffset = Integer.valueOf(m.group(4)), minutesOffset = Integer.valueOf(m.group(5));
					String tzGmtOffset = "";
					if (hoursOffset == 0 && minutesOffset == 0) {
						tzGmtOffset = "GMT";
					} else {
						tzGmtOffset += m.group(3);
						tzGmtOffset += Integer.toString(hoursOffset);
						if (minutesOffset != 0) {
							tzGmtOffset += ":";
							tzGmtOffset += (minutesOffset < 10 ? "0" : "");
							tzGmtOffset += minutesOffset;
						}
					}
					// When two lines give the same offset, the later name replaces the earlier
					// one.
					controlmTimeZones.put(tzGmtOffset, tzName);
				}
			}
			ctmTimeZoneReader.close();
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}

		// The defaults are used only when no line matched, which includes a read that failed at
		// once.
		if (controlmTimeZones.keySet().size() == 0) {
			// no time zones were read
			// use default values
			controlmTimeZones.put("GMT-10", "HAW");
			controlmTimeZones.put("GMT-9", "ANC");
			controlmTimeZones.put("GMT-8", "PST");
			controlmTimeZones.put("GMT-7", "MST");
			controlmTimeZones.put("GMT-6", "CST");
			controlmTimeZones.put("GMT-5", "EST");
			controlmTimeZones.put("GMT-4", "ATL");
			controlmTimeZones.put("GMT-3", "RIO");
			controlmTimeZones.put("GMT", "GMT");
			controlmTimeZones.put("GMT+1", "WET");
			controlmTimeZones.put("GMT+2", "CET");
			controlmTimeZones.put("GMT+3", "EET");
			controlmTimeZones.put("GMT+4", "DXB");
			controlmTimeZones.put("GMT+5", "KHI");
			controlmTimeZones.put("GMT+6", "DAC");
			controlmTimeZones.put("GMT+7", "BKK");
			controlmTimeZones.put("GMT+8", "HKG");
			controlmTimeZones.put("GMT+9", "TOK");
			controlmTimeZones.put("GMT+10", "SYD");
			controlmTimeZones.put("GMT+11", "NOU");
		}

		try {
			tWSTimeZoneReader = new BufferedReader(new InputStreamReader(tWSTimeZoneInputStream));
			while ((inputLine = tWSTimeZoneReader.readLine()) != null) {
				inputLine = inputLine.trim();

				if (inputLine.isEmpty()) {
					continue;
				}
				// The line is split on single spaces and must give exactly two tokens, so lines
				// with tabs or extra words are skipped. The second token must use the same
				// normalised form as the keys above, e.g. "GMT-5", or the lookup finds nothing.
				String[] params = inputLine.split("[ ]");
				if (params.length == 2) {
					twsTimeZones.put(params[0], params[1]);
				}
			}
			tWSTimeZoneReader.close();
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}

	}

	public TwsTimeZone(InputStream twsStream, InputStream ctmStream) {
		tWSTimeZoneInputStream = twsStream;
		ctmTimeZoneInputStream = ctmStream;

		init();
	}

	/**
	 * Returns null when the TWS name is unknown or its offset has no Control-M zone.
	 */
	public String convertTimezone(String twsTimeZone) {
		String twsGMT = this.twsTimeZones.get(twsTimeZone);
		if (twsGMT != null) {
			return controlmTimeZones.get(twsGMT);
		}

		return null;
	}

	/**
	 * Scans all Control-M zone names, so the check is linear in the table size.
	 */
	public boolean isCtmTz(String tz) {
		return controlmTimeZones.values().contains(tz);
	}

}
