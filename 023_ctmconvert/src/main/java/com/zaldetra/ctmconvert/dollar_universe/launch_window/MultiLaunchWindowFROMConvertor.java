/*
 * Converts a FROM-style multi-launch-window string into scheduling attributes. Several matched
 * windows become a specific-times sequence, with CYCLIC_TOLERANCE from the first window's
 * duration. A single window becomes a cyclic interval from its start, using its every-value in
 * minutes, plus TIMETO from its until time.
 */
package com.zaldetra.ctmconvert.dollar_universe.launch_window;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;
import com.zaldetra.ctmconvert.dollar_universe.TimeToCalculator;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public class MultiLaunchWindowFROMConvertor implements LaunchWindow {
	private HashMap<String, String> windowAttributes;
	private final Optional<String> elapse;
	private final DollarUniverseJob job;
	private final String mulw;
	private static final int MAX_TOLERANCE = 999;

	public MultiLaunchWindowFROMConvertor(DollarUniverseJob job, String mulw, Optional<String> elapse) {
		this.elapse = elapse;
		this.job = job;
		this.mulw = mulw;
		windowAttributes = new HashMap<>();
	}

	@Override
	public HashMap<String, String> getAttributes() {
		return windowAttributes;
	}

	public void convertLaunchWindow() {
		// Replaces the map built in the constructor, so repeated conversions do not keep stale
		// keys.
		windowAttributes = new HashMap<String, String>();
		init(mulw);
	}

	private void init(String mulw) {
		List<String> windows = getTimes(mulw);
		if (windows.size() > 1) {
			windowAttributes.putAll(GlobalFunctions.attributesCyclicSpecificSequence(convertToSpecificTimes(windows)));
		} else {
			// At least one window is expected here, because the factory builds this convertor only
			// after the same FROM pattern has found a match.
			MultiLaunchFROMWindowParser parser = new MultiLaunchFROMWindowParser(windows.get(0));
			String fromTime = parser.getFromTime();
			String untilTime = parser.getUntilTime();
			String everyTime = parser.getEveryTime();
			TimeToCalculator.Time durationTime = parser.getDurationTime();
			
			windowAttributes.putAll(GlobalFunctions.attributesCyclicInterval(fromTime, everyTime+"M"));
			windowAttributes.put("TIMETO", untilTime);

			// A nonzero duration has no place in the interval attributes, so it is reported as
			// WRN7039 in HH:MM form, e.g. 1 hour 5 minutes as 01:05.
			if (durationTime.getHourInDay() > 0 || durationTime.getMinutesInDAy() > 0) {
				job.addReporterMessage("WRN7039", job.getOriginalJobName(), job.getJobName(),
						String.format("%02d:%02d", durationTime.getHourInDay(), durationTime.getMinutesInDAy()));
			}
		}
	}

	private String convertToSpecificTimes(List<String> windows) {
		StringBuilder timeSequenceBuilder = new StringBuilder();
		for (String window : windows) {
			MultiLaunchFROMWindowParser parser = new MultiLaunchFROMWindowParser(window);
			// A comma separates each window's intervals from the ones before it. The builder, with
			// its current contents, is also handed to generateTimeIntervals.
			if (!timeSequenceBuilder.isEmpty())
				timeSequenceBuilder.append(",");
			timeSequenceBuilder.append(parser.generateTimeIntervals(timeSequenceBuilder));

			// Tolerance comes only from the first window's total duration in minutes. It is
			// clamped to MAX_TOLERANCE with a WRN7030 report, e.g. 1500 becomes 999, and a zero
			// duration is still stored.
			if (!windowAttributes.containsKey("CYCLIC_TOLERANCE")) {
				int tolerance = parser.getDurationTotalMinutes();
				if (tolerance > MAX_TOLERANCE) {
					job.addReporterMessage("WRN7030", job.getOriginalJobName(), String.valueOf(tolerance));
					tolerance = MAX_TOLERANCE;
				}
				windowAttributes.put("CYCLIC_TOLERANCE", String.valueOf(tolerance));
			}
		}
		return timeSequenceBuilder.toString();
	}

	private List<String> getTimes(String mulw) {
		MultiLaunchWindowTimeMatcher timeMatcher = new MultiLaunchWindowTimeMatcher(elapse);
		return timeMatcher.getTimesOfFROMWindowOption(mulw);
	}
}
