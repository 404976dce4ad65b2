/*
 * Maps a JobnetRule to an optional Control-M RBC according to the rule's type. Daily rules get
 * calendar handling through CalendarSetter, weekly rules go to WeeklyRbcCreator and monthly rules
 * go to MonthlyRbcCreator. Yearly and any other types yield empty. Every RBC that is created then
 * receives the rule's start date, when it has one, and a name from JP1RbcNamer.
 */
package com.zaldetra.ctmconvert.jp1.convertors.scheduling;

import com.zaldetra.ctmconvert.Rbc.Rbc;
import com.zaldetra.ctmconvert.common.rbc.DailyRbc;
import com.zaldetra.ctmconvert.common.rbc.monthly.MonthlyRbc;
import com.zaldetra.ctmconvert.jp1.convertors.JP1Calendar;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.JobnetRule;
import com.zaldetra.ctmconvert.jp1.convertors.scheduling.rbc_creators.WeeklyRbcCreator;

import java.time.LocalDate;
import java.util.Optional;
import java.util.function.Consumer;

public class RbcFactory {
	private Optional<JP1Calendar> calendar;

	public RbcFactory(Optional<JP1Calendar> calendar) {
		this.calendar = calendar;
	}


	public Optional<Rbc> getRbc(JobnetRule jobnetRule){
		Optional<Rbc> retRbc;
		switch (jobnetRule.getType()){
		case DAILY:
			retRbc = createDailyRbc(jobnetRule);
			break;
		case WEEKLY:
			retRbc = createWeeklyRbc(jobnetRule);
			break;
		case MONTHLY:
			retRbc = createMonthlyRbc(jobnetRule);
			break;
		case YEARlY:
			retRbc = createYearlyRbc(jobnetRule);
			break;
		default:
			retRbc = Optional.empty();
			break;
		}
		
		// The start date is set first and naming comes second; both happen only when the rule
		// produced an RBC.
		if (retRbc.isPresent()){
			addRbcStartDate(retRbc.get(), jobnetRule);
		}
		Consumer<Rbc> nameConsumer = JP1RbcNamer::nameRbc;
		retRbc.ifPresent(nameConsumer);
		return retRbc;
	}


	private Optional<Rbc> createDailyRbc(JobnetRule rule) {
		DailyRbc dailyRbc = new DailyRbc();
		handleCalendar(dailyRbc, rule);
		return Optional.of(dailyRbc);
	}

	/**
	 * Without a group calendar, the daily RBC is returned with no calendar applied.
	 */
	private void handleCalendar(DailyRbc dailyRbc, JobnetRule rule) {
		if (calendar.isPresent()){
			CalendarSetter calendarSetter = new CalendarSetter(calendar.get());
			calendarSetter.handleRbc(dailyRbc, rule);
		}
	}
	
	private void addRbcStartDate(Rbc rbc, JobnetRule rule){
		
		Optional<LocalDate> startDate = rule.getStartDateAsLocal();
		startDate.ifPresent(rbc::setStartDate);
	}


	private Optional<Rbc> createWeeklyRbc(JobnetRule rule) {
		WeeklyRbcCreator weeklycreaor = new WeeklyRbcCreator();
		return weeklycreaor.createRbc(rule);
	}

	private Optional<Rbc> createMonthlyRbc(JobnetRule rule) {
		
		// An interval above 1, such as every 2 months, produces no RBC. Intervals of 1 or less are
		// converted normally.
		if (rule.getInterval() > 1){
			return Optional.empty();
		}
		MonthlyRbcCreator creator = new MonthlyRbcCreator(calendar);
		MonthlyRbc monthly = creator.getMonthlyRBc(rule);
		return Optional.of(monthly);
	}

	private Optional<Rbc> createYearlyRbc(JobnetRule rule) {
		// Yearly rules always produce an empty result, so getRbc skips the start date and naming
		// for them.
		return Optional.empty();
	}
	
	public interface CalendarHandler{
		void handleRbc(DailyRbc dailyRbc, JobnetRule rule);
	}


}
