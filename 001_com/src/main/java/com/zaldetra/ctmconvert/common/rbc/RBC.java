/*
 * Holds one scheduling rule as flag arrays (days of month per day type, weekdays per day type,
 * weekday-in-week, months) plus calendars, shift, wait and active dates, and renders them as a
 * Properties map. Setters fill the arrays; getRBCForCalendarFile turns each into a keyword string
 * (DAYS, WEEKDAYS, SHIFTNUM, one 1/0 entry per month) and skips empty values. Unless the raw name
 * is kept, it fixes the name through FieldValidation and RbcNamer. That fixing sets the truncated,
 * invalid-character and renamed flags and stores the result back into the object. getRBC variants
 * add RETRO and LEVEL, and equality compares the rendered properties.
 */
package com.zaldetra.ctmconvert.common.rbc;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.exceptions.RBCIllegalValueException;
import com.zaldetra.ctmconvert.vc.FieldValidation;
import com.zaldetra.ctmconvert.vc.Message;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.IntUnaryOperator;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/*
 * This class contains general properties of job scheduling and the code to handle setting all of those properties.
 */
public class RBC {
	public static enum DAYS_AND_OR {
		AND, OR
	}
	
	public static enum SHIFT {
		IGNOREJOB, PREVDAY, NEXTDAY, NOCONFCAL,
		/** Shift SHIFTNUM days and run whatever the confirmation calendar says; the draft value the JSON adapter reads. */
		PS_NOCONF {
			@Override
			public String toString() {
				// getRBCForCalendarFile writes SHIFT through toString, so this constant is emitted
				// as "PS NoConf" rather than its enum name.
				return "PS NoConf";
			}
		}
	}
	
	public static enum LEVEL {
		TABLE, 
		CONTROL_M {
			@Override
			public String toString() {
				// getRBC writes LEVEL through toString, so this constant is emitted with a hyphen.
				return "CONTROL-M";
			};
		};
	}

	/**
	 * getWeekdays keeps only this many comma-separated entries; any beyond it are dropped and
	 * isWeekdaysTruncated is set.
	 */
	private static final int MAXIMUM_NUMBER_OF_ALLOWED_WEEKDAYS = 10;
	private static final String ALL = "ALL";
	private String name;
    private int maxwait;
    private String active_from;
    private String active_till;
    /**
     * Row is the DAY_TYPE ordinal, column the day of month 1..31; column 0 is never set or read.
     */
    private boolean[][] days;
    private String dayscal;
    private DAYS_AND_OR days_and_or;
    /**
     * Row is the DAY_TYPE ordinal, column the WEEKDAYS ordinal, so Sunday is column 0.
     */
    private boolean[][] weekdays;
    private String weekscal;
    private WEEKDAYS firstDayOfTheWeek;
    /**
     * Row is the week number 1..6 (row 0 unused), column the WEEKDAYS ordinal; rendered as DnWm
     * entries.
     */
    private boolean[][] dayInWeek;
    /**
     * Index 0..11 maps JAN..DEC through the MONTHS ordinal.
     */
    private boolean[] months;
    private String confcal;
    private SHIFT shift;
    private int shiftnum;
    
    
    
    public static enum DAY_TYPE {
    	/**
    	 * Each format takes the day number: WORKINGDAY with 5 gives "D5", EXCLUDE_DAY_FROM_END
    	 * with 3 gives "-L3".
    	 */
    	DAY("%d"), ADDITIONAL_WORKINGDAY("+%d"), EXCLUDE_ADDITIONAL_WORKINGDAY("-%d"), WORKINGDAY("D%d"), EXCLUDE_WORKINGDAY("-D%d"), DAY_FROM_END("L%d"), EXCLUDE_DAY_FROM_END("-L%d");
    	
    	private final String typeFormat; 

    	private DAY_TYPE(final String typeFormat) {
			this.typeFormat = typeFormat;
		}
    	
		public String getTypeFormat() {
			return typeFormat;
		}
    }
    
	public static enum WEEKDAYS {
    	SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;
    	
		/**
		 * Matches on the first three letters, ignoring case, so "Saturday" and "sat" both give
		 * SATURDAY. Anything unmatched, including strings shorter than three letters, falls back
		 * to MONDAY. A null argument throws from toLowerCase.
		 */
		public static WEEKDAYS from(String day) {
			WEEKDAYS weekdays;
			switch (StringUtils.substring(day.toLowerCase(), 0, 3)) {
				case "sun": 
					weekdays = SUNDAY;
					break;
				case "mon": 
					weekdays = MONDAY;
					break;
				case "tue":
					weekdays = TUESDAY;
					break;
				case "wed":
					weekdays = WEDNESDAY;
					break;
				case "thu":
					weekdays = THURSDAY;
					break;
				case "fri":
					weekdays = FRIDAY;
					break;
				case "sat":
					weekdays = SATURDAY;
					break;
				default:
					weekdays = MONDAY;
			}
			return weekdays;
		}

	}
    
    public static enum MONTHS {
    	JAN, FEB, MAR, APR, MAY, JUN, JUL, AUG, SEP, OCT, NOV, DEC;

		/**
		 * Takes a 1-based month number; values outside 1..12 throw IllegalStateException.
		 */
		public static MONTHS ofValue(int month) {
			MONTHS months;
			switch (month) {
				case 1: months = JAN;
					break;
				case 2: months = FEB;
					break;
				case 3: months = MAR;
					break;
				case 4: months = APR;
					break;
				case 5: months = MAY;
					break;
				case 6: months = JUN;
					break;
				case 7: months = JUL;
					break;
				case 8: months = AUG;
					break;
				case 9: months = SEP;
					break;
				case 10: months = OCT;
					break;
				case 11: months = NOV;
					break;
				case 12: months = DEC;
					break;
				default:
					throw new IllegalStateException("Unexpected month value: " + month);
			}
			return months;
		}
    }
    
    /**
     * When above zero, getFixedName prefixes the fixed name with this value, as in "3#PAYDAY".
     */
    private int uniquenessID = 0; 
    
    private LEVEL level;
    private boolean retro;
    private String date;

	/**
	 * These three flags are set only as a side effect of getFixedName, so they read false until a
	 * name-fixing rendering has run.
	 */
	protected boolean truncated;
	protected boolean containsInvalidCharacters;
	protected boolean renamed;
	private boolean isWeekdaysTruncated;
	
	/**
	 * Shared by all instances; numbers the fallback names RBC_001, RBC_002 and so on until
	 * initAnonymousCount resets it.
	 */
	protected static int anonymousCount = 0;
	
	public RBC() {
		initialize(null, WEEKDAYS.MONDAY);
	}

	public RBC(String name) {
		initialize(name, WEEKDAYS.MONDAY);
	}
	
	public RBC(String name, WEEKDAYS firstDayOfTheWeek) {
		initialize(name, firstDayOfTheWeek);
	}
	/**
	 * Defaults are OR, IGNOREJOB and TABLE; array sizes follow the enum sizes, so adding a
	 * DAY_TYPE value widens both day arrays.
	 */
	private void initialize(String name, WEEKDAYS dayoftheweekIndex) {
		setName(name);
		setFirstDayOfTheWeek(dayoftheweekIndex);
		setDays_and_or(DAYS_AND_OR.OR);
		setShift(SHIFT.IGNOREJOB);
		setLevel(LEVEL.TABLE);
		
		days = new boolean[DAY_TYPE.values().length][32];
		weekdays = new boolean[DAY_TYPE.values().length][7];
		dayInWeek = new boolean[7][7];
		months = new boolean[12];
	}
	
	public static void initAnonymousCount() {
		anonymousCount = 0;
	}

    public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the truncated
	 */
	public boolean isTruncated() {
		return truncated;
	}

	public boolean isContainsInvalidCharacters() {
		return containsInvalidCharacters;
	}

	public boolean isRenamed() {
		return renamed;
	}
	public boolean isWeekdaysTruncated() {
		return isWeekdaysTruncated;
	}
//=============== MAXWAIT
	private int getMaxwait() {
		return maxwait;
	}
	public void setMaxwait(int maxwait) throws RBCIllegalValueException {
		// Rendered as two digits with "%02d", so 7 becomes "07".
		if (maxwait < 0 || maxwait > 99) {
			throw new RBCIllegalValueException();
		}
		this.maxwait = maxwait;
	}
//=============== ACTIVE_FROM
    private String getActive_from() {
		return active_from;
	}

	public void setActive_from(int year, int month, int day) {
		// "%4d" pads a short year with spaces, not zeros; for 2024, 3, 5 the result is "20240305".
		this.active_from = String.format("%4d%02d%02d", year, month, day); //adding 0 padding to make it YYYYMMDD format
	}
	
	public void setActive_from(LocalDate fromDate) {
		this.setActive_from(fromDate.getYear(), fromDate.getMonthValue(), fromDate.getDayOfMonth());
	}
//=============== ACTIVE_TILL
	private String getActive_till() {
		return active_till;
	}

	public void setActive_till(int year, int month, int day) {
		this.active_till = String.format("%4d%02d%02d", year, month, day); //adding 0 padding to make it YYYYMMDD format
	}
	
	public void setActive_till(LocalDate untilDate) {
		this.setActive_till(untilDate.getYear(), untilDate.getMonthValue(), untilDate.getDayOfMonth());
	}
//=============== DAYS
    private String getDays() {
    	// If every DAY-type day 1..31 is set, the result is just "ALL" and the other day types are
    	// not listed. Otherwise set days are listed type by type in DAY_TYPE order. For example,
    	// DAY 1 and 15 plus WORKINGDAY 2 give "1,15,D2". With nothing set the result is empty, and
    	// setProperty then leaves DAYS out.
    	StringBuilder toRet = new StringBuilder();
		
    	boolean allDays = true;
    	for (int day=1 ; day < days[DAY_TYPE.DAY.ordinal()].length; day++) {
    		allDays &= days[DAY_TYPE.DAY.ordinal()][day];
    	}
    	
    	if (allDays) {
    		toRet.append(ALL);
    	} else {
    		for (DAY_TYPE type : DAY_TYPE.values()) {
				for (int day=1 ; day < days[type.ordinal()].length; day++) {
					if (days[type.ordinal()][day]) {
						toRet.append(",").append(String.format(type.getTypeFormat(), day));
					}
				}
			}
			if (toRet.length() > 0) {
				// Removes the leading comma added before the first entry.
				toRet.deleteCharAt(0);
			}
    	}
		
		return toRet.toString();
	}
    
    /**
     * Throws for days outside 1..31, unlike the two-argument overload below, which silently
     * ignores them.
     */
    public void setDay(DAY_TYPE type, int day, boolean aFlag) throws RBCIllegalValueException {
		if (day < 1 || day > 31) {
			throw new RBCIllegalValueException();
		}
		days[type.ordinal()][day] = aFlag;
	}
    
    public void setDay(DAY_TYPE type, int day) {
		if (day < 1 || day > 31) {
			return;
		}
		days[type.ordinal()][day] = true;
	}
    
    /**
     * Days are set one at a time, so with a bad end value the valid days before it are already
     * changed when the exception is thrown; start greater than end changes nothing.
     */
    public void setDayRange(DAY_TYPE type, int start, int end, boolean aFlag) throws RBCIllegalValueException {
    	for (int day = start ; day <= end; day++) {
    		setDay(type, day, aFlag);
    	}
    }

    public void addDay(int day) throws RBCIllegalValueException {
    	addDay(DAY_TYPE.DAY, day);
	}

    public void addDay(DAY_TYPE type, int day) throws RBCIllegalValueException {
		setDay(type, day, true);
	}

    public void addDaysRange(DAY_TYPE type, int start, int end) throws RBCIllegalValueException {
    	setDayRange(type, start, end, true);
    }
    public void addAllDays() {
    	try {
			setDayRange(DAY_TYPE.DAY, 1, 31, true);
		} catch (RBCIllegalValueException e) {
			// the range 1-31 is always valid
		}
    }
    
    public void addAllMonths() {
    	for (MONTHS month : MONTHS.values()) {
    		addMonth(month);
    	}
    }

    public void removeDay(int day) throws RBCIllegalValueException {
    	removeDay(DAY_TYPE.DAY, day);
	}

    public void removeDay(DAY_TYPE type, int day) throws RBCIllegalValueException {
		setDay(type, day, false);
	}

    public void removeDaysRange(DAY_TYPE type, int start, int end) throws RBCIllegalValueException {
    	setDayRange(type, start, end, false);
    }
    
    public void removeAllDays() {
    	try {
			setDayRange(DAY_TYPE.DAY, 1, 31, false);
		} catch (RBCIllegalValueException e) {
			// the range 1-31 is always valid
		}
    }

    public String getDayscal() {
		return dayscal;
	}

	public void setDayscal(String dayscal) {
		this.dayscal = dayscal;
	}

    private DAYS_AND_OR getDays_and_or() {
		return days_and_or;
	}

	public void setDays_and_or(DAYS_AND_OR days_and_or) {
		this.days_and_or = days_and_or;
	}
	
	private WEEKDAYS getFirstDayOfTheWeek() {
		return firstDayOfTheWeek;
	}

	public void setFirstDayOfTheWeek(WEEKDAYS firstDayOfTheWeek) {
		this.firstDayOfTheWeek = firstDayOfTheWeek;
	}

	//=============== WEEKDAYS
    
    private String getWeekdays() {
    	// Returns "ALL" when all seven DAY-type weekdays are set. Otherwise it lists the set
    	// weekdays type by type, then the weekday-in-week entries as "D<day>W<week>". Each weekday
    	// number is shifted by the first day of the week.
    	List<String> weekDays = new ArrayList<String>();
		
    	boolean allDays = true;
    	for (boolean day : weekdays[DAY_TYPE.DAY.ordinal()]) {
    		allDays &= day;
    	}
    	
    	if (allDays) {
    		weekDays.add(ALL);
    	} else {
    		for (DAY_TYPE type : DAY_TYPE.values()) {
				for (WEEKDAYS day : WEEKDAYS.values()) {
					if (weekdays[type.ordinal()][day.ordinal()]) {
						weekDays.add(String.format(type.getTypeFormat(), getWeekdayAccordingToFirstDayOfTheWeek(day)));
					}
				}
			}
    		
    		for (int week = 1; week < dayInWeek.length; week++) {
    			for (WEEKDAYS day : WEEKDAYS.values()) {
    				if (dayInWeek[week][day.ordinal()]) {
    					weekDays.add(String.format("D%dW%d", getWeekdayAccordingToFirstDayOfTheWeek(day), week));
    				}	
    			}
    		}
    	}
		
    	return weekdaysToString(weekDays);
	}
    
    /**
     * Trims the list when it exceeds the maximum, which also sets isWeekdaysTruncated as a side
     * effect of rendering.
     */
    private String weekdaysToString(List<String> weekDays) {
		if (isNotValidWeekDays(weekDays)) {
			weekDays = trimWeekDays(weekDays);
		}
		
		return weekDays.stream().collect(Collectors.joining(","));
	}

	private List<String> trimWeekDays(List<String> weekDays) {
		isWeekdaysTruncated = true;
		return weekDays.subList(0, MAXIMUM_NUMBER_OF_ALLOWED_WEEKDAYS);
	}

	private boolean isNotValidWeekDays(List<String> weekDays) {
		return weekDays.size() > MAXIMUM_NUMBER_OF_ALLOWED_WEEKDAYS;
	}

	private int getWeekdayAccordingToFirstDayOfTheWeek(WEEKDAYS day) {
		// The number depends on the first day of the week. With MONDAY as first day, Monday gives
		// 1 and Sunday gives 0. With SUNDAY as first day, Sunday gives 1, Monday 2 and Saturday 0.
		return (day.ordinal() - (getFirstDayOfTheWeek().ordinal() - 1) + 7) % 7;
	}

	private void setWeekDay(DAY_TYPE type, WEEKDAYS day, boolean aFlag) {
		weekdays[type.ordinal()][day.ordinal()] = aFlag;
	}
	
	private void setAllWeekDay(boolean aFlag) {
		for (WEEKDAYS day : WEEKDAYS.values()) {
			setWeekDay(DAY_TYPE.DAY, day, aFlag);
		}
	}

	public void addWeekDay(WEEKDAYS day) {
		setWeekDay(DAY_TYPE.DAY, day, true);
	}
	
	public void addWeekDay(DAY_TYPE type, WEEKDAYS day) {
		setWeekDay(type, day, true);
	}
	
	public void addAllWeekDay() {
		setAllWeekDay(true);
	}
	
	public void removeAllWeekDay() {
		setAllWeekDay(false);
	}
	
	public void removeWeekDay(WEEKDAYS day) {
		setWeekDay(DAY_TYPE.DAY, day, false);
	}
	
	public void removeWeekDay(DAY_TYPE type, WEEKDAYS day) {
		setWeekDay(type, day, false);
	}
	
    private void setDayInWeek(int week, WEEKDAYS day, boolean aFlag) throws RBCIllegalValueException {
		// Weeks are 1..6; other values throw before the array is touched.
		if (week < 1 || week > 6) {
			throw new RBCIllegalValueException();
		}
		dayInWeek[week][day.ordinal()] = aFlag;
	}
	

    public void addDayInWeek(int week, WEEKDAYS day) throws RBCIllegalValueException {
		setDayInWeek(week, day, true);
	}

    public void removeDayInWeek(int week, WEEKDAYS day) throws RBCIllegalValueException {
		setDayInWeek(week, day, false);
	}


	private String getWeekscal() {
		return weekscal;
	}

	public void setWeekscal(String weekscal) {
		this.weekscal = weekscal;
	}
	
//=============== MONTH
	public void addMonth(int month) {
		// Takes a 1-based month; 0 or 13 throws ArrayIndexOutOfBoundsException.
		months[month-1] = true;
	}
	
	public void removeMonth(int month) {
		months[month-1] = false;
	}
	
	private void setMonth(MONTHS month, boolean aFlag) {
		months[month.ordinal()] = aFlag;
	}
	
	public void addMonth(MONTHS month) {
		setMonth(month, true);
	}

	public void removeMonth(MONTHS month) {
		setMonth(month, false);
	}
	
	public String getConfcal() {
		return confcal;
	}

	public void setConfcal(String confcal) {
		this.confcal = confcal;
	}


	public SHIFT getShift() {
		return shift;
	}

	public void setShift(SHIFT shift) {
		this.shift = shift;
	}

	public int getShiftnum() {
		return shiftnum;
	}

	public void setShiftnum(int shiftnum) {
		this.shiftnum = shiftnum;
	}
	
	private LEVEL getLevel() {
		return level;
	}

	public void setLevel(LEVEL level) {
		this.level = level;
	}
	
	private boolean getRetro() {
		return retro;
	}

	public void setRetro(boolean retro) {
		this.retro = retro;
	}
	
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
	public int getUniquenessID() {
		return uniquenessID;
	}

	public void setUniquenessID(int uniquenessID) {
		this.uniquenessID = uniquenessID;
	}

	public Properties getRawRbc(){
	    Properties rbcProps = getRBCForCalendarFile(true);
	    rbcProps.setProperty("RETRO", this.getRetro() ? "1" : "0");
	    rbcProps.setProperty("LEVEL", this.getLevel().toString());
	    return rbcProps;
	}
	
	/**
	 * DATACENTER, MAXWAIT, DAYS_AND_OR, SHIFT and the twelve month keys are always set; other keys
	 * appear only when non-empty. Rendering has side effects: WEEKDAYS may set
	 * isWeekdaysTruncated, and without preserveName the stored name and naming flags change.
	 */
	public Properties getRBCForCalendarFile(boolean preserveName){
		
		final Properties toRet;
		toRet = new Properties();
		
		toRet.setProperty("DATACENTER", Params.instance().getDatacenterName());
		toRet.setProperty("MAXWAIT",String.format("%02d", getMaxwait()));
		toRet.setProperty("DAYS_AND_OR", getDays_and_or().toString());
		setProperty(toRet,"DAYS", getDays());
		setProperty(toRet,"DAYSCAL", getDayscal());
		setProperty(toRet,"WEEKDAYS", getWeekdays());
		setProperty(toRet,"WEEKSCAL", getWeekscal());
		setProperty(toRet,"CONFCAL", getConfcal());
		toRet.setProperty("SHIFT", getShift().toString());
    	// SHIFTNUM is always non-empty, so this key is always present.
    	setProperty(toRet, "SHIFTNUM", shiftnumToString());
		setProperty(toRet,"ACTIVE_FROM", getActive_from());
		setProperty(toRet,"ACTIVE_TILL", getActive_till());
		setProperty(toRet,"DATE", getDate());
		
		for (MONTHS month : MONTHS.values()) {
			toRet.setProperty(month.toString() , months[month.ordinal()] ? "1" : "0");
		}
		
		if(!preserveName) {
		    // getFixedName receives the properties built so far, so any naming done from them sees
		    // the scheduling values.
		    toRet.setProperty("NAME", getFixedName(toRet));
		}else {
		    // Properties rejects null values, so NAME is left out when there is no name.
		    if (getName() != null) {
		        toRet.setProperty("NAME", getName());
		    }
		}
		return toRet;
	}

	private String shiftnumToString() {
		// Clamps to -62..62 before formatting with a sign and two digits: 5 gives "+05", -70 gives
		// "-62", 0 gives "+00".
		IntUnaryOperator limit = v ->
		{
			if (v > 62)
			{
				return 62;
			}

			return v < -62 ? -62 : v;
		};

		final int value = limit.applyAsInt(getShiftnum());
		return String.format("%+03d", value);
	}

	public Properties getRBCForCalendarFile(){
		return getRBCForCalendarFile(false);
	}

	
	/**
	 * Validates the name as TAG_NAME and records length or invalid-character messages in the
	 * flags. If the name ends up null or empty, RbcNamer is asked to set NAME from the properties
	 * and the first three letters of the week's first day. If that returns false, NAME is set to
	 * RBC_ with the next counter value. The name is then read back from NAME and marked renamed.
	 */
	protected String getFixedName(Properties prop) {
		String name = this.getName();
		if(name != null && !name.isEmpty()) {
		name = FieldValidation.instance().validateAndReturnFixedValue("TAG_NAME", name);
		for (Message message : FieldValidation.instance().getErrMsgs()) {
			if (message.getMsgType() == Message.MessageType.LENGTH) {
				truncated = true;
			} else if (message.getMsgType() == Message.MessageType.INVALID_CHARACTER) {
				containsInvalidCharacters = true;
			}
		}
		}
		//in case name is empty after validation, change it
		if (name == null || name.isEmpty()) {
			if(!RbcNamer.nameRbc(prop,this.getFirstDayOfTheWeek().toString().substring(0, 3))) {
				prop.setProperty("NAME",  String.format("RBC_%03d", ++anonymousCount));
			}
			name = prop.getProperty("NAME");
			renamed = true;

		}
		
		// Stores the fixed name without the uniqueness prefix, so a later call starts from the
		// validated name instead of regenerating one.
		this.setName(name);
		name = addUniqueIdPrefix(name);

		
		// Truncation applies after the prefix is added, so a long uniqueness ID eats into the
		// name; a generated name is cut without setting truncated.
		if (name.length() > Globs.RBC_NAME_MAX_LENGTH) {
			name = name.substring(0, Globs.RBC_NAME_MAX_LENGTH);
			if (!renamed) {
				truncated = true;
			}
		}
		return name;
	}
	
	protected String addUniqueIdPrefix(String name) {
		if (uniquenessID > 0) {
			name = formatNameWithUniqueId(name);
		}
		return name;
	}

	protected String formatNameWithUniqueId(String name) {
		return String.format("%d#%s", uniquenessID, name);
	}
	
	public Properties getRBC() {
		return getRBC(false);
	}

	public Properties getRBC(boolean exclude) {
		Properties toRet = getRBCForCalendarFile();
		if (exclude) {
			// The "!" is added after length limiting, so an excluded name can be one character
			// longer than the maximum.
			toRet.setProperty("NAME", "!" + toRet.getProperty("NAME"));
		}
		toRet.setProperty("RETRO", getRetro() ? "1" : "0");
		toRet.setProperty("LEVEL", getLevel().toString());
		
		return toRet;
	}
	
	public Properties getRBCWithPreservedName() {
		Properties toRet = getRBCForCalendarFile(true);
		toRet.setProperty("RETRO", getRetro() ? "1" : "0");
		toRet.setProperty("LEVEL", getLevel().toString());
		
		return toRet;
	}

	/**
	 * Returns null for null, empty or strings of two characters or fewer, and also when the first
	 * three letters match no weekday. WEEKDAYS.from falls back to MONDAY instead.
	 */
	public static WEEKDAYS stringToWEEKDAY(String day) {
		if (day != null && !day.isEmpty()) {
			if (day.length() <= 2) {
				return null;
			}
			for (WEEKDAYS weekday : WEEKDAYS.values()) {
				if (weekday.toString().toLowerCase().startsWith(day.toLowerCase().substring(0, 3))) {
					return weekday;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Null and empty values are left out; Properties cannot hold a null value.
	 */
	private void setProperty(Properties prop, String key, String value) {
		if (value != null && !value.isEmpty()) {
			prop.setProperty(key, value);
		}
	}

	@Override
	public int hashCode() {
		// Builds the same properties that equals compares, with the raw name.
		return getRBCForCalendarFile(true).hashCode();
	}

	/**
	 * Compares the rendered properties with the raw name. State not rendered there, such as
	 * uniquenessID, RETRO and LEVEL, does not affect equality. The DATACENTER from Params is part
	 * of what is compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RBC other = (RBC) obj;
		return getRBCForCalendarFile(true).equals(other.getRBCForCalendarFile(true));
	}

	/**
	 * Same comparison as equals but without NAME; a null or non-RBC argument falls back to Object
	 * identity, which gives false.
	 */
	public boolean schedulingEquals(Object obj) {
		if (obj instanceof RBC) {
			Properties p1 = this.getRBCForCalendarFile(true);
			Properties p2 = ((RBC)obj).getRBCForCalendarFile(true);
			p1.remove("NAME");
			p2.remove("NAME");
			return p1.equals(p2);
		} else {
			return super.equals(obj);
		}
	}
	
	/**
	 * Adds "!" only once; the name must be non-null or startsWith throws.
	 */
	public void setAsExcludeRbc() {
		String calName = this.getName();
		calName = calName.startsWith("!") ? calName : "!" + calName;
		this.setName(calName);
	}
	
	public List<Integer> getDaysList() {
		return getDaysList(DAY_TYPE.DAY);
	}
	
	/**
	 * Lists flagged days of the given type in ascending order; unlike getDays, a full month is not
	 * collapsed to "ALL".
	 */
	public List<Integer> getDaysList(DAY_TYPE dayType) {
		List<Integer> ret = new ArrayList<Integer>();
		for (int day=1 ; day < days[dayType.ordinal()].length; day++) {
			if(days[dayType.ordinal()][day]) {
				ret.add(day);
			}
		}
		return ret;
	}
	
	/**
	 * Returns the set months in calendar order, empty when none are set.
	 */
	public List<MONTHS> getMonths() {
		List<MONTHS> ret = new ArrayList<MONTHS>();
		for (MONTHS month : MONTHS.values()) {
			if(months[month.ordinal()]) {
				ret.add(month);
			}
		}
		return ret;
	}

}
