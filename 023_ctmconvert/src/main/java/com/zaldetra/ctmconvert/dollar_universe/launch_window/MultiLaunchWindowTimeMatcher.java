/*
 * Detects and extracts launch-window entries from a mulw string with regular expressions, each
 * entry captured in the named group MULW. The AT form depends on elapse: when it is present, each
 * four-digit run is an entry; otherwise the comma-separated old format is required. The FROM form
 * always uses its old format. The detect methods succeed on the first match anywhere, and the
 * extract methods collect every non-overlapping match from left to right.
 */
package com.zaldetra.ctmconvert.dollar_universe.launch_window;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiLaunchWindowTimeMatcher {
	private static final String MULW_GROUP = "MULW";
	private static final String MULW_OLD_FORMAT_PATTERN_AT = "(?<MULW>([0-9]{4},[0-9]{3},[0-9]{2}))";
	private static final String MULW_OLD_FORMAT_PATTERN_FROM = "(?<MULW>[0-9]{4},[0-9]{4},[0-9]{3}\\),[0-9]{3},[0-9]{2})";
	private static final String MULW_NEW_FORMAT_PATTERN = "(?<MULW>[0-9]{4})";
	private Pattern mulwpattern;
	private Optional<String> elapse;

	public MultiLaunchWindowTimeMatcher(Optional<String> elapse) {
		this.elapse = elapse;
	}

	private Pattern getThePatternOfATWindowOption(Optional<String> elapse) {
		Pattern temp;
		if (elapse.isPresent()) {
			temp = Pattern.compile(MULW_NEW_FORMAT_PATTERN);
		} else {
			temp = Pattern.compile(MULW_OLD_FORMAT_PATTERN_AT);
		}

		return temp;
	}

	public boolean isLaunchWindowWithATOption(String mulw) {
		Pattern tempPatern = getThePatternOfATWindowOption(elapse);
		Matcher timeMatche = tempPatern.matcher(mulw);
		return timeMatche.find();
	}

	public boolean isLaunchWindowWithFROMOption(String mulw) {
		Pattern tempPatern = Pattern.compile(MULW_OLD_FORMAT_PATTERN_FROM);
		Matcher timeMatcher = tempPatern.matcher(mulw);
		return timeMatcher.find();
	}

	public List<String> getTimesOfATWindowOption(String mulw) {
		// The pattern is recompiled on each call and stored in mulwpattern, which holds whichever
		// extract method ran last.
		mulwpattern = getThePatternOfATWindowOption(elapse);
		List<String> ret = new ArrayList<String>();
		Matcher timeMatcher = mulwpattern.matcher(mulw);
		while (timeMatcher.find()) {
			String mulwRow = timeMatcher.group(MULW_GROUP);
			ret.add(mulwRow);
		}

		return ret;
	}

	public List<String> getTimesOfFROMWindowOption(String mulw) {
		mulwpattern = Pattern.compile(MULW_OLD_FORMAT_PATTERN_FROM);
		List<String> ret = new ArrayList<String>();
		Matcher timeMatcher = mulwpattern.matcher(mulw);
		while (timeMatcher.find()) {
			String mulwRow = timeMatcher.group(MULW_GROUP);
			ret.add(mulwRow);
		}

		return ret;
	}
}
