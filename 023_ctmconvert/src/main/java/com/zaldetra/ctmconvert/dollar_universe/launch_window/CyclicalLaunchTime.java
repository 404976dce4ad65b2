/*
 * Converts a task's "cyclical" attribute into a cyclic-interval attribute map. The static parser
 * pulls hour and minute groups out of the text, and getAttributes folds the first pair into a
 * minute count that it passes, with "0000", to GlobalFunctions.attributesCyclicInterval.
 * convertLaunchWindow does nothing, so the map is rebuilt on every getAttributes call.
 */
package com.zaldetra.ctmconvert.dollar_universe.launch_window;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseTaskAttributes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CyclicalLaunchTime implements LaunchWindow {
	private final DollarUniverseTaskAttributes sourceTaskDefinition;

	public CyclicalLaunchTime(DollarUniverseTaskAttributes sourceTaskDefinition) {
		this.sourceTaskDefinition = sourceTaskDefinition;
	}

	/**
	 * Collects the hours and minutes groups of every "every NNNNNh NNmin" found in the cyclical attribute.
	 */
	public static List<String> getLaunchTimesFromTaskCyclical(DollarUniverseTaskAttributes sourceTaskDefinition) {
		String cyclical = sourceTaskDefinition.getAttributes().getAttr("cyclical");
		if (cyclical != null) {
			Pattern timePattern = Pattern.compile("every (\\d{5})h (\\d{2})min", Pattern.MULTILINE);
			Matcher timeResults = timePattern.matcher(cyclical);
			List<String> results = new ArrayList<>();
			// Each match adds its two groups in order, so the list reads hours, minutes, hours,
			// minutes and so on; with no match it is empty, not null.
			while (timeResults.find()) {
				for (int i = 1; i <= timeResults.groupCount(); i++) {
					results.add(timeResults.group(i));
				}
			}
			return results;
		}
		return Collections.emptyList();
	}

	public Optional<LaunchWindow> getLaunchWindow() {
		return Optional.of(this);
	}

	@Override
	public HashMap<String, String> getAttributes() {
		// Only the first pair is used: "every 00001h 30min" gives 30 + 60 = 90, sent as "90M". An
		// empty list makes get(0) throw.
		List<String> results = getLaunchTimesFromTaskCyclical(sourceTaskDefinition);
		int hours = Integer.parseInt(results.get(0));
		int minuets = Integer.parseInt(results.get(1));
		// transform Hours to minuets
		if (hours > 0) {
			minuets += hours * 60;
		}
		return new HashMap<>(GlobalFunctions.attributesCyclicInterval("0000", minuets + "M"));
	}

	@Override
	public void convertLaunchWindow() {}
}
