/*
 * Implements the month handling and the days counted from the end for monthly rules by passing
 * each call to the inherited rbc object. That object keeps day numbers grouped by day type, plus
 * the set of chosen months. Subclasses supply addDay and getDays for days counted from the start,
 * and their getDays builds on getDaysFromEnd.
 */
package com.zaldetra.ctmconvert.common.rbc.monthly;

import com.zaldetra.ctmconvert.common.exceptions.RBCIllegalValueException;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.workspace.entities.AbstractRbc;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public abstract class AbstractMonthlyRbc extends AbstractRbc implements MonthlyRbc {

	public AbstractMonthlyRbc(String rbcName) {
		super(rbcName);
	}

	@Override
	public void addDayFromEnd(MonthlyRbc.DayFromEnd day) {
		try {
			if (day != null) {
				MonthlyRbc.Day dayEnum = day.getDay();
				// The day is stored as its plain number, 1 to 31, under the DAY_FROM_END type.
				rbc.addDay(RBC.DAY_TYPE.DAY_FROM_END, dayEnum.getValue().intValue());
			}
		} catch (RBCIllegalValueException e) {
			// We should never get here
		}
	}
	
	public List<MonthlyRbc.MonthDay> getDaysFromEnd() {
		List<MonthlyRbc.MonthDay> ret = new ArrayList<>();

		List<Integer> daysFromEnd = rbc.getDaysList(RBC.DAY_TYPE.DAY_FROM_END);
		for (Integer dayInteger : daysFromEnd) {
			Optional<MonthlyRbc.DayFromEnd> day = MonthlyRbc.DayFromEnd.FromInteger(dayInteger);
			// Stored numbers outside 1 to 31 have no matching Day and are silently dropped.
			day.ifPresent(ret::add);
		}

		return ret;
	}

	@Override
	public void addMonth(RBC.MONTHS month) {
		rbc.addMonth(month);
	}

	@Override
	public void removeMonth(RBC.MONTHS month) {
		rbc.removeMonth(month);
	}

	@Override
	public void addAllMonths() {
		rbc.addAllMonths();
	}

	@Override
	public void removeAllMonths() {
		for (RBC.MONTHS month : RBC.MONTHS.values()) {
			rbc.removeMonth(month);
		}
	}

	@Override
	public List<RBC.MONTHS> getMonths() {
		return rbc.getMonths(); 
	}

	@Override
	public void addMonthByInterval(RBC.MONTHS startingFrom, MonthlyRbc.Interval interval) {
		// The month index wraps with % 12. With twelve months, a start at ordinal 10 and an
		// interval of 4 give i = 0, 4, 8 and so add ordinals 10, 2 and 6.
		for (int i = 0; i < RBC.MONTHS.values().length; i += interval.getValue()) {
			RBC.MONTHS month = RBC.MONTHS.values()[(startingFrom.ordinal() + i) % 12];
			
			rbc.addMonth(month);
		}
	}
	

};
