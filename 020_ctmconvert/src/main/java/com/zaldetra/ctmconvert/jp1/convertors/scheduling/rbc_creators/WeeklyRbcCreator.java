package com.zaldetra.ctmconvert.jp1.convertors.scheduling.rbc_creators;

import com.zaldetra.ctmconvert.Rbc.Rbc;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.common.rbc.WeeklyRbc;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.JobnetRule;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.RuleStartDate;

import java.util.Optional;

/**
 * Builds a single-day weekly RBC from a rule's start date.
 */
public class WeeklyRbcCreator extends RuleRbcCreator {


	@Override
	public Optional<Rbc> createRbc(JobnetRule rule) {
		// Only interval values above 1 are rejected here; 0 and negatives pass on.
		if (rule.getInterval() > 1) {
			// Intervals of more than one week are not converted
			return Optional.empty();
		}
		RuleStartDate startDate = rule.getStartDate();
		Optional<RBC.WEEKDAYS> weekDay = startDate.getWeekDay();
		Optional<String> weekNumber = startDate.getweekNumber();
		// Exact string match, so a week number of "01" or " 1" is refused.
		boolean isNotSupportedWeekNumber = weekNumber.isPresent() && !weekNumber.get().equals("1");
		if (!weekDay.isPresent() || isNotSupportedWeekNumber) {
			// Only a week day without a week number, or in the first week, is converted
			return Optional.empty();
		}
		WeeklyRbc weeklyRbc = new WeeklyRbc();
		// Example: interval 1, weekday present, no week number gives a one-day weekly RBC.
		weeklyRbc.addDay(weekDay);
		return Optional.of(weeklyRbc);
	}
}
