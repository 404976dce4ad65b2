/*
 * Describes one parsed schedule rule, whose number, interval, cyclic type and start date are fixed
 * at construction. Only the start time can change later, and it starts as TimeFrom.empty. Open,
 * closed, date and weekday queries are answered by the wrapped RuleStartDate.
 */
package com.zaldetra.ctmconvert.jp1.convertors.jp1Entities;

import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.jp1.actions.StartTimeStAction;

import java.time.LocalDate;
import java.util.Optional;

public class JobnetRule {

	
	private final Integer ruleNumber;
	private final int interval;
	private final RuleCreator.CyclicType type;
	private StartTimeStAction.TimeFrom startTime = StartTimeStAction.TimeFrom.empty;
	private final RuleStartDate startDate;

	
	public JobnetRule( Integer ruleNumber, int interval, RuleCreator.CyclicType type, RuleStartDate startdate ) {
		this.ruleNumber = ruleNumber;
		this.interval = interval;
		this.type = type;
		startDate = startdate;
	}

	public Integer getRuleNumber() {
		return ruleNumber;
	}

	public int getInterval() {
		return interval;
	}

	public RuleCreator.CyclicType getType() {
		return type;
	}
	
	/**
	 * True when the rule's sd value carries the '*' sign; isClosed checks for '@' the same way.
	 */
	public boolean isOpen() {
		return this.startDate.isOpen();
		
	}
	public boolean isClosed() {
		return  this.startDate.isClosed();
	}

	public StartTimeStAction.TimeFrom getStartTime() {
		return startTime;
	}

	public void setStartTime(StartTimeStAction.TimeFrom startTime) {
		this.startTime = startTime;
	}
	
	
	
	/**
	 * Shows the number, interval and type only; the start time and start date are left out.
	 */
	@Override
	public String toString() {
		return "JobnetRule [ruleAttributes=" + ruleNumber + ", " + interval + ", "
				+ type + "]";
	}

	public Optional<LocalDate> getStartDateAsLocal() {
		return startDate.getLocalDate();
	}

	public Optional<RBC.WEEKDAYS> getWeekday() {
		return this.startDate.getWeekDay();
	}

	public RuleStartDate getStartDate() {
		return startDate;
	}
	
}
