/*
 * Monthly rule on plain days of the month. Days from the start go into the rbc's untyped day list,
 * and on reading they are merged with the days counted from the end.
 */
package com.zaldetra.ctmconvert.common.rbc.monthly;

import com.zaldetra.ctmconvert.common.exceptions.RBCIllegalValueException;

import java.util.List;
import java.util.Optional;

public class MonthDaysRbc extends AbstractMonthlyRbc {

	public static final String MONTHLY = "Monthly";

	public MonthDaysRbc() {
		super(MONTHLY);
	}

	@Override
	public void addDay(MonthlyRbc.DayFromBegin day) {
		try {
			if (day != null) {
				MonthlyRbc.Day dayEnum = day.getDay();
				// This uses the untyped addDay overload, so getDays must read them back with the
				// untyped getDaysList.
				rbc.addDay(dayEnum.getValue().intValue());
			}
		} catch (RBCIllegalValueException e) {
			// We should never get here
		}
	}


	@Override
	public List<MonthlyRbc.MonthDay> getDays() {
		// Days from the end come first in the result, followed by the days from the start.
		List<MonthlyRbc.MonthDay> ret = super.getDaysFromEnd();

		List<Integer> dayList = rbc.getDaysList();

		for (Integer dayInteger : dayList) {
			Optional<MonthlyRbc.DayFromBegin> day = MonthlyRbc.DayFromBegin.FromInteger(dayInteger);
			day.ifPresent(ret::add);
		}

		return ret;
	}
	
};
