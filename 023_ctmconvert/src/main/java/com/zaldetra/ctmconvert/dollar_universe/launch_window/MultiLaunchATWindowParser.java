/*
 * Reads one multi-window row. getMulwTime splits the first four-digit group into hour and minutes.
 * The constructor extracts a three-digit hour and two-digit minute window from the elapse text if
 * one is given, otherwise from the row. getTolarance and getWindowTime return that window as total
 * minutes or as a Time, and both return null when no window was found.
 */
package com.zaldetra.ctmconvert.dollar_universe.launch_window;

import com.zaldetra.ctmconvert.dollar_universe.TimeToCalculator;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiLaunchATWindowParser {

	private String mulwRow;
	private Optional<String> elapse;
	private Integer windowHours;
	private Integer windowMinutes;

	public MultiLaunchATWindowParser(String mulwRow) {
		this(mulwRow, Optional.empty());
	}

	public MultiLaunchATWindowParser(String multiWindow, Optional<String> elapse) {
		this.elapse = elapse;
		this.mulwRow = multiWindow;
		initTimeWindow();
	}

	public String getMulwTimeAsString() {
		String timeFormat = "(?<TIME>[0-9]{4})";
		TimePattern timePattern = new TimePattern(timeFormat, this.mulwRow);
		return timePattern.getPattern("TIME");
	}

	public TimeToCalculator.Time getMulwTime() {
		String timeAsString = getMulwTimeAsString();
		String timeFormat = "(?<HOUR>[0-9]{2})(?<MINUTES>[0-9]{2})";
		TimePattern timePattern = new TimePattern(timeFormat, timeAsString);
		String hourAsString = timePattern.getPattern("HOUR");
		String minutesAsString = timePattern.getPattern("MINUTES");
		Integer hour;
		Integer minutes;
		try {
			hour = Integer.valueOf(hourAsString);
			minutes = Integer.valueOf(minutesAsString);
		} catch (NumberFormatException e) {
			hour = 0;
			minutes = 0;
		}

		TimeToCalculator.Time time = new TimeToCalculator.Time(hour, minutes);
		return time;
	}
	
	public Integer getTolarance() {
		Integer tolaranceInMinutes = null;
		if (windowHours != null && windowMinutes != null){
			tolaranceInMinutes = windowHours * 60 + windowMinutes;
		}
		return tolaranceInMinutes;
	}

	private void initTimeWindow() {

		String mulwRow = this.elapse.orElse(this.mulwRow);
		// The greedy ".*" makes find take the last "ddd,dd" pair: "(1230,002,30)" gives 2 hours
		// and 30 minutes, a tolerance of 2*60 + 30 = 150.
		String timePattern = ".*(?<HOURS>[0-9]{3}),(?<MINUTES>[0-9]{2})";
		Pattern compiledTimePattern = Pattern.compile(timePattern);
		Matcher timeMatcher = compiledTimePattern.matcher(mulwRow);

		if (timeMatcher.find()) {
			this.windowHours = Integer.parseInt(timeMatcher.group("HOURS"));
			this.windowMinutes = Integer.parseInt(timeMatcher.group("MINUTES"));
		}
	}

	public TimeToCalculator.Time getWindowTime() {
		TimeToCalculator.Time ret = null;
		if (this.windowHours != null && this.windowMinutes != null) {
			ret = new TimeToCalculator.Time(windowHours, windowMinutes);
		}
		return ret;
	}
}
