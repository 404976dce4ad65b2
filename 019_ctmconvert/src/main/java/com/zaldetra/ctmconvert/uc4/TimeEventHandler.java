/*
 * Derives Control-M time attributes for a job from a time event object. handleTimeEvent either
 * sets cyclic interval attributes or records the event's own period as a start-time candidate. It
 * then gathers more candidates from task attributes and, for JSCH jobs, from the object's
 * StartTime. One candidate becomes TIMEFROM, and conflicting values raise a warning. TIMETO is set
 * only when the end time belongs to the period that became TIMEFROM.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class TimeEventHandler {
	private final UC4Object obj;
	private final Map<String, String> startTimes;
	private String timeToStr;
	private final UC4Job uc4Job;
	private final IAttrHolder uc4TaskAttr;
	private final UC4Globals.UC4_TYPES uc4Type;

	public TimeEventHandler(UC4Object obj, UC4Job uc4Job) {
		this.obj = obj;
		this.uc4Job = uc4Job;
		this.uc4TaskAttr = uc4Job.getTaskAttr();
		this.uc4Type = uc4Job.getUC4Type();
		this.startTimes = new HashMap<>();
		this.timeToStr = "";
	}

	public void handleTimeEvent() {
		if (obj.isCyclicEvent()) {
			setCyclicAttributes();
		} else {
			if (!obj.getAttribute("TimePeriodTS").isEmpty())
				startTimes.put("TimePeriodTS", obj.getAttribute("TimePeriodTS"));
			if (obj.getAttribute("TExecTypeN").equals("1")) {
				timeToStr = convertTimeToCtmTime(obj.getAttribute("TimePeriodTS"), true);
			}
		}
		handleStartTime(startTimes);
		// TIMETO is written only when the chosen TIMEFROM equals TimePeriodTS without colons, so
		// an end time never pairs with a start taken from another source.
		if (!timeToStr.isEmpty()
				&& uc4Job.getAttr("TIMEFROM").equals(obj.getAttribute("TimePeriodTS").replace(":", "")))
			uc4Job.addAttribute("TIMETO", timeToStr);
	}

	private void setCyclicAttributes(){
		uc4Job.addAttribute("CYCLIC", "1");
		uc4Job.addAttribute("CYCLIC_TYPE", "Interval");
		int interval = Integer.parseInt(obj.getAttribute("TimePeriodTT"));
		// An interval of 15 minutes becomes "00015M"; a non-numeric TimePeriodTT throws
		// NumberFormatException.
		uc4Job.addAttribute("INTERVAL", String.format("%05dM", interval));
		uc4Job.addAttribute("IND_CYCLIC", "END");
		if (obj.getAttribute("RepeatTypeS").equals("1"))
			uc4Job.addAttribute("MAXRERUN", "1");
	}

	/**
	 * "14:30" gives "1430", or "1431" as an end time; "23:59" as an end time reaches minute 60 and
	 * wraps to "0000"; a bare "45" is read as minutes and gives "0045".
	 */
	private String convertTimeToCtmTime(String time, boolean isTimeTo) {
		if (time == null || time.isEmpty() || time.equals("0"))
			return "0000";
		String toRet = "";
		String[] timpArr = time.split(":");
		if (timpArr.length > 1)
			toRet += timpArr[0];
		 else
			toRet += "00";
		int min = Integer.parseInt(timpArr[timpArr.length - 1]);
		if (isTimeTo)
			min += 1;
		if (min == 60) {
			min = 0;
			toRet = String.format("%02d", (Integer.parseInt(toRet) + 1) % 24);
		}
		toRet += String.format("%02d", min);
		return toRet;
	}

	private void handleStartTime(Map<String, String> startTimes) {
		String startTime = "";
		// A null task attribute holder skips both task-derived candidates, leaving only the event
		// period and the JSCH StartTime.
		if (uc4TaskAttr != null) {
			if (uc4TaskAttr.isFieldExist("after_ErlstStTime")) {
				startTime = uc4TaskAttr.getAttr("after_ErlstStTime");
				if (!startTime.isEmpty())
					startTimes.put("ErlstStTime", startTime);
			}
			if (uc4TaskAttr.isFieldExist("TimePeriod_TimePeriodValue")) {
				startTime = uc4TaskAttr.getAttr("TimePeriod_TimePeriodValue");
				if (!startTime.isEmpty())
					startTimes.put("TimePeriodValue", startTime);
			}

		}
		if (uc4Type.equals(UC4Globals.UC4_TYPES.JSCH)) {
			startTime = obj.getAttribute("StartTime");
			if (!startTime.isEmpty())
				startTimes.put("StartTime", startTime);
		}
		setStartTime(startTimes);
	}

	private void setStartTime(Map<String, String> startTimes){
		// The map is a HashMap, so its iteration order, not insertion order, decides which
		// candidate becomes TIMEFROM.
		Optional<String> firstTimeFrom = startTimes.values().stream().findFirst();
		firstTimeFrom.ifPresent(timeFrom -> {
			uc4Job.addAttribute("TIMEFROM", timeFrom.replace(":",""));
		});
		// Values are compared as strings, so "08:00" and "0800" count as two start times and
		// trigger WRN8067 with text such as "ErlstStTime = 08:00 and StartTime = 0800".
		boolean isMoreOneValue = startTimes.values().stream().distinct().count() > 1;
		if (isMoreOneValue) {
			String foundStartTimes = startTimes.entrySet().stream()
					.map(e-> e.getKey() + " = " + e.getValue()).collect(Collectors.joining(" and "));
			firstTimeFrom.ifPresent(f-> uc4Job.addMessage("WRN8067", uc4Job.getOriginalJobName(), uc4Job.getJobName(), uc4Job.getAttr("TIMEFROM"), foundStartTimes));
		}
	}
}
