/*
 * Derives launch-time attributes from the task's rule attribute rather than from mulw. Only the
 * first rule line that starts with launch time: is read, and every HH:MM on it is collected. No
 * time gives an empty map, one gives TIMEFROM, and several give a cyclic start sequence. The rule
 * is re-read on each getAttributes call, so convertLaunchWindow has nothing to do.
 */
package com.zaldetra.ctmconvert.dollar_universe.launch_window;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseTaskAttributes;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class RuleLaunchTime implements LaunchWindow {
    private final DollarUniverseTaskAttributes sourceTaskDefinition;

    public RuleLaunchTime(DollarUniverseTaskAttributes sourceTaskDefinition) {
        this.sourceTaskDefinition = sourceTaskDefinition;
    }

    public static List<String> getLaunchTimesFromTaskRule(DollarUniverseTaskAttributes sourceTaskDefinition) {
        // Check "rule" attribute for "launch time" values
        String rule = sourceTaskDefinition.getAttributes().getAttr("rule");
        if (rule != null) {
            // A missing launch time line becomes an empty string, which yields no matches and so
            // an empty list.
            String launchTime = Stream.of(rule.split("\n"))
                    .filter(s -> s.startsWith("launch time:"))
                    .findFirst()
                    .orElse("");

            // Times are returned in the order they appear on the line, duplicates included.
            Pattern timePatternWithColonSeparator = Pattern.compile("\\d{2}:\\d{2}");
            Matcher timeResults = timePatternWithColonSeparator.matcher(launchTime);

            return timeResults.results().map(MatchResult::group).collect(Collectors.toList());
        }

        return Collections.emptyList();
    }

    public Optional<LaunchWindow> getLaunchWindow() {
        return Optional.of(this);
    }

    @Override
    public void convertLaunchWindow() {
        // Getting attributes in this class
    }

    @Override
    public HashMap<String, String> getAttributes() {
        List<String> results = RuleLaunchTime.getLaunchTimesFromTaskRule(sourceTaskDefinition);

        HashMap<String, String> map;

        switch (results.size()) {
            case 0:
                map = new HashMap<>();
                break;
            case 1:
                map = getAttributesForFromTime(results);
                break;
            default:
                map = getAttributesForCyclicWithSpecificTimes(results);
        }

        return map;
    }

    private HashMap<String, String> getAttributesForFromTime(List<String> results) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        // The colon is removed, so 08:30 is stored as 0830.
        stringStringHashMap.put("TIMEFROM", results.get(0).replace(":", ""));
        return stringStringHashMap;
    }

    private HashMap<String, String> getAttributesForCyclicWithSpecificTimes(List<String> results) {
        // For example, launch times 08:00 and 14:30 become the sequence 0800,1430.
        String sequence = results.stream()
                .map(r -> r.replace(":", ""))
                .collect(Collectors.joining(","));

        return new HashMap<>(GlobalFunctions.attributesCyclicStartSequence(sequence));
    }
}
