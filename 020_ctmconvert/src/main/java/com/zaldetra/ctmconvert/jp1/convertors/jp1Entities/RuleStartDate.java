/*
 * Wraps one raw sd start-date string and answers questions about it by applying regexes on each
 * call, so nothing is cached; a null value is stored as an empty string. START_DATE_PATTERN
 * describes the general form, SD_PATTERN locates the sign, and SPECIFIC_DATE_PATTERN recognizes a
 * full year/month/day date. Getters that use matches() need the whole string to fit, while those
 * that use find() accept a match inside it.
 */
package com.zaldetra.ctmconvert.jp1.convertors.jp1Entities;

import com.zaldetra.ctmconvert.common.rbc.RBC;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RuleStartDate {

	private static final String RULENUMBER = "((?<RULENUMBER>\\d+)\\s*,\\s*)?";
	private static final String DAYS_GROUP = "DAYS";
	private static final String DATE_MONTH_FORMAT = "\\d{2}";
	private static final String DATE_YEARS_FORMAT = "\\d{4}";
	private static final String DATE_DAYS_FORMAT = "\\d{2}";
	private static final String DAYS_FORMAT = "(?<" + DAYS_GROUP + ">" + DATE_DAYS_FORMAT + ")?";
	private static final String WEEKDAY_GROUP = "WEEKDAY";

	private static final String WEEKNUMBER_GROUP = "WEEKNUMBER";

	private static final String COLON_FORMAT = "(:(?<" + WEEKNUMBER_GROUP + ">\\d{1}|b))?";
	private static final String WEEKDAY_FORMAT = "(?<" + WEEKDAY_GROUP + ">su|mo|tu|we|th|fr|sa)?" + COLON_FORMAT; 
	
	private static final String B_GROUP = "B";
	private static final String B_DAYS_GROUP = "BDAYS";
	private static final String DAYS_BEFORE_END_FORMAT = "((?<" + B_GROUP + ">b)(-(?<" + B_DAYS_GROUP + ">" + DATE_DAYS_FORMAT + "))?)?";
	
	private static final String OPEN_SIGN = "*";
	private static final String CLOSE_SIGN = "@";
	private static final String SIGN_STRING = "SIGN";
	private static final String RELATIVE_SIGN = "+";
	private static final String SIGN_FORMAT = "(?<SIGN>[\\" + OPEN_SIGN + CLOSE_SIGN + "\\" + RELATIVE_SIGN + "]?)";
	static final String YEARGROUP = "YEAR";
	static final String MONTHGROUP = "MONTH";
	private static final String YEAR_AND_MONTH = "((?<" + YEARGROUP + ">" + DATE_YEARS_FORMAT + ")/)?((?<" + MONTHGROUP + ">" + DATE_MONTH_FORMAT + ")/)?";
	
			
	
	/**
	 * An optional 'number,' prefix, optional 'yyyy/' and 'mm/' parts and an optional sign are
	 * followed by a two-digit day, by 'b' or 'b-dd', or by a weekday code with an optional ':n' or
	 * ':b'. For example, '*mo:2' gives SIGN '*', WEEKDAY mo and WEEKNUMBER 2, and 'b-03' gives B
	 * and BDAYS 03. Every part is optional, so an empty string also matches.
	 */
	private static final String START_DATE_PATTERN = RULENUMBER + YEAR_AND_MONTH + 
			SIGN_FORMAT + 
			"(" + DAYS_FORMAT + "|" + 
				  DAYS_BEFORE_END_FORMAT + "|" + 
		          WEEKDAY_FORMAT +
		    ")" + 
			"\\s*$";
	
	// Unlike SIGN_FORMAT, the sign is mandatory here
	private static final String SD_PATTERN = "(" + RULENUMBER + "(?<SIGN>[\\*@\\+])" + ".*)";
			
	
	private static final String SPECIFIC_DATE_PATTERN = "(" + RULENUMBER + "(?<" + YEARGROUP + ">" + DATE_YEARS_FORMAT + ")/(?<" + MONTHGROUP + ">" + DATE_MONTH_FORMAT + ")/" +
	         SIGN_FORMAT + "(?<" + DAYS_GROUP + ">" + DATE_DAYS_FORMAT + "))";
	         
		
	
	private String sdValue;
	

	public RuleStartDate(String sdValue) {
		this.sdValue = sdValue;
		if (this.sdValue == null) {
			this.sdValue = "";
		}
	}

	public Optional<LocalDate> getLocalDate() {
		Optional<LocalDate> ret = Optional.empty();
		Pattern compiledPattern = Pattern.compile(SPECIFIC_DATE_PATTERN);
		Matcher matcher = compiledPattern.matcher(sdValue);
		if (!matcher.find()) {
			return Optional.empty();
		}
		// All three groups are mandatory in SPECIFIC_DATE_PATTERN, so none of them is null once
		// find succeeds.
		Integer year = Integer.valueOf(matcher.group(YEARGROUP));
		Integer month = Integer.valueOf(matcher.group(MONTHGROUP));
		Integer days = Integer.valueOf(matcher.group(DAYS_GROUP));
		// The regex allows any two digits, so a month or day out of range yields an empty result.
		try {
			LocalDate startDate = LocalDate.of(year, month, days);
			ret = Optional.of(startDate);
		}
		catch ( DateTimeException e ) {
			ret = Optional.empty();
		}
		return ret;
	}

	public boolean isOpen() {
		String sdSign = getSign();
		return sdSign.equals(OPEN_SIGN);
	}

	public boolean isClosed() {
		String sdSign = getSign();
		return sdSign.equals(CLOSE_SIGN);
	}

	
	
	/**
	 * SD_PATTERN is searched first, and because its sign is required it returns the first '*', '@'
	 * or '+' found; for example '1,*mo' gives '*'. When no such sign exists, the optional-sign
	 * pattern is tried, and it yields an empty sign.
	 */
	private String getSign() {
		String retSign = "";
		retSign = extractSignFromSDKey(sdValue, SD_PATTERN);
		if ( retSign.isEmpty() ) {
			retSign = extractSignFromSDKey(sdValue, START_DATE_PATTERN);
		}
		return retSign;
	}

	/**
	 * Returns an empty string when the pattern is found nowhere in sdValue.
	 */
	private String extractSignFromSDKey(String sdValue, String sdFormat) {
		String signValue = "";
		Pattern compiledPattern = Pattern.compile( sdFormat );
		Matcher matcher = compiledPattern.matcher(sdValue);
		if ( matcher.find()) {
			signValue = matcher.group(SIGN_STRING);
		}
		return signValue;
	}

	public Optional<String> getweekNumber() {
		return getGroupValue(START_DATE_PATTERN, WEEKNUMBER_GROUP);
	}

	public Optional<Integer> getYear() {
		return getGroupValueAsInteger(START_DATE_PATTERN, YEARGROUP);
		
	}

	public Optional<Integer> getMonth() {
		return getGroupValueAsInteger(START_DATE_PATTERN, MONTHGROUP);
	}

	/**
	 * A specific date takes precedence, so when getLocalDate parses one, no weekday is returned.
	 * Otherwise the whole sd must fit START_DATE_PATTERN: '*mo:1' gives MONDAY, while a value with
	 * no weekday part or no match gives empty.
	 */
	public Optional<RBC.WEEKDAYS> getWeekDay() {
		// Check if date specified
		Optional<LocalDate> locaDate = this.getLocalDate();
		if ( locaDate.isPresent() ) {
			return Optional.empty();
		}
		
		String weekday = ""; 
		Pattern compiledPattern = Pattern.compile(START_DATE_PATTERN);
		Matcher matcher = compiledPattern.matcher(sdValue);
		if (matcher.matches()) {
			weekday =  matcher.group(WEEKDAY_GROUP);
		}
		if ( weekday == null) {
			weekday = "";
		}
		Optional<RBC.WEEKDAYS> ret;
		switch (weekday) {
		case "su":
			ret = Optional.of(RBC.WEEKDAYS.SUNDAY);;
			break;
		case "mo":
			ret = Optional.of(RBC.WEEKDAYS.MONDAY);
			break;
		case "tu":
			ret = Optional.of(RBC.WEEKDAYS.TUESDAY);
			break;
		case "we":
			ret = Optional.of(RBC.WEEKDAYS.WEDNESDAY);
			break;
		case "th":
			ret = Optional.of(RBC.WEEKDAYS.THURSDAY);
			break;
		case "fr":
			ret = Optional.of(RBC.WEEKDAYS.FRIDAY);
			break;
		case "sa":
			ret = Optional.of(RBC.WEEKDAYS.SATURDAY);
			break;
		default:
			ret = Optional.empty();
			break;
		}
		return ret;
	}

	

	

	/**
	 * Uses find, so the two-digit day comes from the first place the pattern fits; '*15' gives 15,
	 * while weekday and 'b' forms give empty.
	 */
	public Optional<Integer> getMonthDay() {
		Optional<Integer> ret = Optional.empty();
		Pattern compiledPattern = Pattern.compile(START_DATE_PATTERN);
		Matcher matcher = compiledPattern.matcher(sdValue);
		if (matcher.find()) {
			String daysExpression = matcher.group(DAYS_GROUP);
			if ( daysExpression != null && !daysExpression.isEmpty() ) {
				Integer days = Integer.valueOf(daysExpression);
				ret = Optional.of(days);
			}
		}
		return ret;
	}

	public boolean isRelative() {
		return getSign().equals(RELATIVE_SIGN);
	}

	public boolean isRegistered() {
		// True for 'en' on its own or after a rule number, such as '3,en', with trailing
		// whitespace allowed.
		return sdValue.matches("(" + RULENUMBER + ")en\\s*");
	}

	@Override
	public String toString() {
		return "RuleStartDate [sdValue=" + sdValue + "]";
	}

	/**
	 * True for the 'b' and 'b-dd' forms; getBeforedays then gives dd, for example 3 for 'b-03',
	 * and empty for a bare 'b'.
	 */
	public boolean isBeforeEndMonthDays() {
		Optional<String> bExp = getGroupValue(START_DATE_PATTERN, B_GROUP);
		return bExp.isPresent();
	}

	public Optional<Integer> getBeforedays() {
		Optional<Integer> days = getGroupValueAsInteger(START_DATE_PATTERN, B_DAYS_GROUP);
		return days;
	}

	/**
	 * An absent group makes retString.get() throw NoSuchElementException, which is caught along
	 * with parse failures, so every miss comes back as empty.
	 */
	private Optional<Integer> getGroupValueAsInteger(String pattern, String groupName) {
		Optional<String> retString = getGroupValue(pattern, groupName);
		Optional<Integer> ret = Optional.empty();
		try {
			Integer result = Integer.parseInt( retString.get() );
			ret = Optional.of( result );
		}
		catch ( NumberFormatException | NoSuchElementException e ) {
			ret = Optional.empty();
		}
		return ret;
	}

	private Optional<String> getGroupValue(String pattern, String groupName) {

		Optional<String> ret = Optional.empty();
		Pattern compiledPattern = Pattern.compile(pattern);
		Matcher matcher = compiledPattern.matcher(sdValue);
		// The whole value must fit the pattern, and a group that did not take part yields empty
		// rather than null.
		if (matcher.matches()) {
			String groupValue = matcher.group(groupName);
			ret = Optional.ofNullable(groupValue);
		}
		return ret;
	}
		
	
}
