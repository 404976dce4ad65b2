/*
 * Converts an AT-style multi-launch-window string into scheduling attributes. convertLaunchWindow
 * rebuilds the attribute map and then counts the matched windows. Exactly one window yields
 * TIMEFROM, plus TIMETO when the window has a length. Any other count yields a specific-times
 * cyclic sequence, with CYCLIC_TOLERANCE taken from the first window. getAttributes returns null
 * until convertLaunchWindow has run, because the map is only created there.
 */
package com.zaldetra.ctmconvert.dollar_universe.launch_window;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;
import com.zaldetra.ctmconvert.dollar_universe.EndTimeFormat;
import com.zaldetra.ctmconvert.dollar_universe.TimeToCalculator;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class MultiLaunchWindowATConvertor implements LaunchWindow {
	private HashMap<String, String> windowAtributes;
	private final Optional<String> elapse;
	private final DollarUniverseJob job;
	private final String mulw;

	public MultiLaunchWindowATConvertor(DollarUniverseJob job,String mulw, Optional<String> elapse) {
		this.elapse = elapse;
		this.job = job;
		this.mulw = mulw;
	}

	public void convertLaunchWindow() {
		windowAtributes = new HashMap<String, String>();
		// The matcher runs twice on the same string, once here to count and once inside the chosen
		// branch. Both runs use the same elapse, so they see the same windows.
		if (isASingleWindow(mulw, elapse)) {
			initSingleWindow(mulw);
		} else {
			initSeveralWindows(mulw);
		}
	}

	private void initSingleWindow(String mulw) {
		List<String> windows = getTimes(mulw, elapse);
		MultiLaunchATWindowParser parser = new MultiLaunchATWindowParser(windows.get(0), elapse);
		String timeAsString = parser.getMulwTimeAsString();
		// An empty start time leaves the map empty, so neither TIMEFROM nor TIMETO is written.
		if (timeAsString.isEmpty()) {
			return;
		}
		windowAtributes.put("TIMEFROM", timeAsString);

		TimeToCalculator.Time windowtime = parser.getWindowTime();
		// Without a window length only TIMEFROM is kept.
		if (windowtime == null) {
			return;
		}

		TimeToCalculator.Time endTime = parser.getMulwTime().add(windowtime);
		windowAtributes.put("TIMETO", EndTimeFormat.format(endTime.getHourInDay(), endTime.getMinutesInDAy()));
	}

	private void initSeveralWindows(String mulw) {
		MultiLaunchWindowTimeMatcher timeMatcher = new MultiLaunchWindowTimeMatcher(elapse);
		List<MultiLaunchATWindowParser> times = timeMatcher.getTimesOfATWindowOption(mulw).stream()
				.map(window -> new MultiLaunchATWindowParser(window, elapse)).collect(Collectors.toList());
		// This branch is reached with zero or several windows. Zero is reported as WRN7033, with
		// newlines flattened so the message stays on one line, and the map stays empty.
		if (times.isEmpty()) {
			job.addReporterMessage("WRN7033", job.getOriginalJobName(), mulw.replaceAll("\n", " "), job.getJobName());
		} else {
			windowAtributes.putAll(GlobalFunctions.attributesCyclicSpecificSequence(convertMultiWindow(times).toString()));
		}
	}

	private StringBuilder convertMultiWindow(List<MultiLaunchATWindowParser> times) {
		StringBuilder timeSequenceBuilder = new StringBuilder();

		for (MultiLaunchATWindowParser multiWindow : times) {
			String time = multiWindow.getMulwTimeAsString();
			// Duplicates are dropped by a substring search on what has already been built, so a
			// second 0800 is not appended. Each kept time carries a trailing comma.
			if ((timeSequenceBuilder.indexOf(time) < 0)) {
				timeSequenceBuilder.append(time + ",");
			}

			// Only the first window sets CYCLIC_TOLERANCE, and later windows' tolerances are
			// ignored. A value above 999 is reported as WRN7030 and clamped, e.g. 1200 becomes
			// 999. A null tolerance is stored as an empty string.
			if (!windowAtributes.containsKey("CYCLIC_TOLERANCE")) {
				int MAX_TOLARANCE = 999;
				Integer tolaranceAsInt = multiWindow.getTolarance();

				if ((tolaranceAsInt != null) && (tolaranceAsInt > MAX_TOLARANCE)) {
					job.addReporterMessage("WRN7030", job.getOriginalJobName(), tolaranceAsInt.toString());
					tolaranceAsInt = MAX_TOLARANCE;
				}

				String tolarance = tolaranceAsInt != null ? tolaranceAsInt.toString() : "";
				windowAtributes.put("CYCLIC_TOLERANCE", tolarance);
			}
		}

		// Removes the final trailing comma, turning 0800,1200, into 0800,1200. This is skipped
		// when nothing was appended.
		if (timeSequenceBuilder.length() > 0) {
			timeSequenceBuilder.deleteCharAt(timeSequenceBuilder.length() - 1);
		}
		return timeSequenceBuilder;
	}

	private boolean isASingleWindow(String mulw, Optional<String> elapse) {
		List<String> windows = getTimes(mulw, elapse);
		boolean isSingle = windows.size() == 1;
		return isSingle;
	}

	private static List<String> getTimes(String mulw, Optional<String> elapse) {
		MultiLaunchWindowTimeMatcher timeMatcher = new MultiLaunchWindowTimeMatcher(elapse);
		List<String> windows = timeMatcher.getTimesOfATWindowOption(mulw);
		return windows;
	}

	public HashMap<String, String> getAttributes() {
		return windowAtributes;
	}

}
