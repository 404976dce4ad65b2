/*
 * Copies a TIMES value into TIMEFROM and TIMETO properties by matching it against an optional
 * four-digit start, a dash and an optional four-digit end.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.zena.ZenaJob;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

public class TimerRangeTask extends ZenaTask {

	private Pattern timeRangePattern;

	public TimerRangeTask(Element entityDeinition, ZenaJob job) {
		super(entityDeinition, job);
		timeRangePattern = Pattern.compile("(\\d{4})?-(\\d{4})?");
	}

	@Override
	public String getControlMTaskType() {
		return "Dummy";
	}

	private void convertTimeRangeTask(ZenaJob job) {
		Element timeElement = (Element) getEntityDefinition().getElementsByTagName("TIMES").item(0);
		if (timeElement != null) {
			Map<String, String> timeProperties = new HashMap<>();
			String time = timeElement.getTextContent();
			Matcher times = timeRangePattern.matcher(time);

			// The whole text must match: 0800-1700 sets both, -1700 sets only TIMETO, and
			// 8:00-17:00 sets neither but still passes an empty map. Without a TIMES element
			// nothing is set.
			if (times.matches()) {

				if (times.group(1) != null) {
					timeProperties.put("TIMEFROM", times.group(1));
				}

				if (times.group(2) != null) {
					timeProperties.put("TIMETO", times.group(2));
				}
			}

			super.setProperties(timeProperties);
		}
	}

	@Override
	protected void convertTaskType() {
		convertTimeRangeTask(job);
	}
}
