/*
 * Monthly rule tied to a named calendar. The calendar name is added to the rule name at
 * construction and also stored as the rbc's day calendar. Days from the start are kept under the
 * WORKINGDAY type, while the days from the end come from the base class.
 */
package com.zaldetra.ctmconvert.common.rbc.monthly;

import com.zaldetra.ctmconvert.common.exceptions.RBCIllegalValueException;
import com.zaldetra.ctmconvert.common.rbc.Calendarable;
import com.zaldetra.ctmconvert.common.rbc.RBC;

import java.util.List;
import java.util.Optional;

public class MonthlyCalendarBasedRbc extends AbstractMonthlyRbc implements Calendarable {

	public static final String RBC_NAME = "Based On Calendar";

	public MonthlyCalendarBasedRbc(String calendarName) {
		super(RBC_NAME + " " + calendarName);
		// A later setCalendar changes only this stored value, not the name already passed to
		// super.
		rbc.setDayscal(calendarName);
	}

	@Override
	public void addDay(MonthlyRbc.DayFromBegin day) {
		try {
			if (day != null) {
				MonthlyRbc.Day dayEnum = day.getDay();
				// Days are stored under WORKINGDAY, and getDays reads them back from that same
				// type.
				rbc.addDay(RBC.DAY_TYPE.WORKINGDAY, dayEnum.getValue().intValue());
			}
		} catch (RBCIllegalValueException e) {
			// We should never get here
		}
	}
	
	@Override
	public List<MonthDay> getDays() {
		// Days from the end come first, then the WORKINGDAY entries turned back into DayFromBegin
		// values.
		List<MonthlyRbc.MonthDay> ret = super.getDaysFromEnd();

		List<Integer> dayList = rbc.getDaysList(RBC.DAY_TYPE.WORKINGDAY);

		for (Integer dayInteger : dayList) {
			Optional<MonthlyRbc.DayFromBegin> day = MonthlyRbc.DayFromBegin.FromInteger(dayInteger);
			day.ifPresent(ret::add);
		}

		return ret;
	}

	@Override
	public void setCalendar(String calendarName) {
		rbc.setDayscal(calendarName);
	}

	@Override
	public String getCalendar() {
		return rbc.getDayscal();
	}


};
