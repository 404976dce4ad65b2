/*
 * Turns a job-level day offset into a Shift and Run setting on an RBC, and renames the RBC with an
 * offset suffix that fits 19 characters. Each distinct rename is reported once, as a message and
 * as a calendar action row. The set of reported renames is static state shared by all callers;
 * resetReportedOffsetRenames starts it over, and reporting creates it if no reset has happened.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.message.MessageRegistry;
import com.zaldetra.ctmconvert.common.rbc.RBC;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

final class OffsetCalendarSupport {

	private static final int RBC_NAME_MAX_LENGTH = 19;
	private static Set<String> reportedOffsetRenames;

	private OffsetCalendarSupport() {
	}

	static void resetReportedOffsetRenames() {
		reportedOffsetRenames = new HashSet<>();
	}

	static void applyShiftAndRun(RBC rbc, int additionalOffset) {
		// Adds to the current shift number, then sets shift and level whatever they were before.
		rbc.setShiftnum(rbc.getShiftnum() + additionalOffset);
		rbc.setShift(com.zaldetra.ctmconvert.common.rbc.RBC.SHIFT.PS_NOCONF);
		rbc.setLevel(com.zaldetra.ctmconvert.common.rbc.RBC.LEVEL.TABLE);
	}

	static void renameForOffset(RBC rbc, int totalShiftnum) {
		String baseName = rbc.getName();
		if (baseName == null) {
			return;
		}

		// A total of 3 gives "_OFFp3"; -12 gives "_OFFm12".
		String suffix = (totalShiftnum >= 0)
				? String.format("_OFFp%d", totalShiftnum)
				: String.format("_OFFm%d", -totalShiftnum);
		// A name that already ends with this suffix is left alone, so repeating the call with the
		// same total does not stack suffixes.
		if (baseName.endsWith(suffix)) {
			return;
		}

		String excludePrefix = baseName.startsWith("!") ? "!" : "";
		String nameWithoutPrefix = excludePrefix.isEmpty() ? baseName : baseName.substring(excludePrefix.length());
		// A leading "!" is kept out of the trim and counted in the limit. Example:
		// "!PAYROLL_MONTHLY_END" with total 3 has suffix length 6, so 19-6-1 = 12 base characters
		// remain, giving "!PAYROLL_MONT_OFFp3". Math.max keeps at least one base character.
		int allowedBase = Math.max(1, RBC_NAME_MAX_LENGTH - suffix.length() - excludePrefix.length());
		String trimmedBase = (nameWithoutPrefix.length() > allowedBase)
				? nameWithoutPrefix.substring(0, allowedBase)
				: nameWithoutPrefix;
		String renamedName = excludePrefix + trimmedBase + suffix;
		// Reported before the rename, while the original name is still at hand.
		reportOffsetRenameIfNeeded(baseName, renamedName, totalShiftnum);
		rbc.setName(renamedName);
	}

	static void reportOffsetRenameIfNeeded(String originalName, String renamedName, int totalShiftnum) {
		if (originalName == null || originalName.equals(renamedName)) {
			return;
		}
		if (reportedOffsetRenames == null) {
			resetReportedOffsetRenames();
		}
		// The key holds both names, so a pair is reported only once, but the same original renamed
		// to a different name is reported again.
		if (!reportedOffsetRenames.add(originalName + "->" + renamedName)) {
			return;
		}

		new MessageRegistry().addMessage(originalName, "INF2031", new String[] {
				originalName, renamedName, Integer.toString(totalShiftnum)
		});

		addCalendarAction(
				renamedName,
				"INF2031 -Tidal Calendar offset was converted to Control-M Shift and Run exception policy. The calendar was renamed from '"
						+ originalName + "' to '" + renamedName + "' (total offset: " + totalShiftnum + " days).");
	}

	/**
	 * The action row is keyed to the renamed calendar and carries no job.
	 */
	private static void addCalendarAction(String calendarName, String description) {
		HashMap<String, String> calendarAction = new HashMap<>();
		calendarAction.put("ACTENTTYPE", "CAL");
		calendarAction.put("JOBID", "Not Relevant");
		calendarAction.put("ACTENTNAME", calendarName);
		calendarAction.put("ACTENTQTY", "0");
		calendarAction.put("ACTSTATUS", "0");
		calendarAction.put("ACTDESC", description);
		Reporter.addAction(calendarAction);
	}
}
