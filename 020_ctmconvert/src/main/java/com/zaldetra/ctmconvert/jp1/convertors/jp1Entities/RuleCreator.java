/*
 * Builds a JobnetRule for each rule found in a jobnet's attributes and reports conversion warnings
 * through a MessageHandler. For every rule, createRules resets the per-rule fields. createRule
 * then parses cy into a cyclic type and interval and derives isValidDaily from them. Last, it runs
 * checks over the sd, sh and shd values, and these checks may emit messages. The checks share
 * those fields, so cy must be handled before isValidDaily is computed and before any check reads
 * the type or interval.
 */
package com.zaldetra.ctmconvert.jp1.convertors.jp1Entities;

import com.zaldetra.ctmconvert.common.dataObject.Attributes;
import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.common.message.NullMessageHandler;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RuleCreator {
	
	public static enum CyclicType {
		NONE, DAILY, WEEKLY, MONTHLY, YEARlY, UNKNOWN
	}


	private static final String PERIOD_STRING = "PERIOD";
	private static final String INTERVAL_STRING = "INTERVAL";
	
	/**
	 * An optional 'number,' prefix is followed by '(interval,period)', where the period is d, w, m
	 * or y; for example '1,(2,w)' gives RULENUMBER 1, INTERVAL 2 and PERIOD w.
	 */
	private static final String CY_PATTERN = "((?<RULENUMBER>\\d+)\\s*?,\\s*?)?\\((?<INTERVAL>\\d+)\\s*?,\\s*?(?<PERIOD>[dwmy])\\)";

	private Integer ruleNumber;
	private CyclicType ruleCyclicType = CyclicType.NONE;
	private int ruleInterval;
	private MessageHandler handler = new NullMessageHandler();
	/**
	 * True only for a DAILY cycle with interval 1; it lets relative and registered start dates
	 * pass without a warning.
	 */
	boolean isValidDaily;

	public RuleCreator( MessageHandler handler ) {
		this.handler = handler;
	}

	public RuleCreator() {
		
	}

	/**
	 * Null attributes give an empty list, and rules without an sd key are left out rather than
	 * failing.
	 */
	public List<JobnetRule> createRules( Attributes attributes ) {
		List<JobnetRule> ret = new ArrayList<JobnetRule>();
		if ( attributes == null ) {
			return ret;
		}
		RulesAttributesList rulesAttributes = new RulesAttributesList( attributes );
		for ( SingleRuleAttributes ruleAttributes : rulesAttributes.getList() ) {
			// Resets the type, interval and number so that a rule without cy does not inherit the
			// previous rule's values.
			initRulesMembers();
			Optional<JobnetRule> newRule = createRule( ruleAttributes ); 
			newRule.ifPresent( ret::add );
		}
		return ret;
	}

	private void initRulesMembers() {
		ruleCyclicType = CyclicType.NONE;
		ruleInterval = 0;
		ruleNumber = null;
	}

	
	
	
	
	private Optional<JobnetRule> createRule(SingleRuleAttributes ruleAttributes) {
		
		this.ruleNumber = ruleAttributes.getRuleNumber();

		Map<String, String> rulesAttributesMap = ruleAttributes.getAttributes();
		if ( !rulesAttributesMap.containsKey( "sd" ) ) {
			return Optional.empty();
		}

		String sdValueString = rulesAttributesMap.get("sd");
		RuleStartDate startdate = new RuleStartDate(sdValueString);
		if (rulesAttributesMap.containsKey("cy")) {
			handleCy(rulesAttributesMap.get("cy"));
		}
		// Computed after handleCy has set the type and interval; cy '(1,d)' gives true, and
		// '(2,d)' gives false because the interval is 2.
		isValidDaily = ruleCyclicType == CyclicType.DAILY && ruleInterval == 1;

		handleRegistered(startdate);
		handleRelative(sdValueString, startdate);
		handleSpecificDate(sdValueString);
		handleWeeklyMessages(rulesAttributesMap, sdValueString, startdate);
		handleShShd(rulesAttributesMap, startdate);
		
		boolean isMonthly = this.ruleCyclicType == CyclicType.MONTHLY;
		boolean isWeekday = startdate.getWeekDay().isPresent();
		String cyValue = rulesAttributesMap.get("cy"); 
		if ( isMonthly && isWeekday ) {
			handler.handleMessage("WRN17018", new String[]{sdValueString, cyValue});
		}
		
		
		JobnetRule result = new JobnetRule( ruleNumber, this.ruleInterval, this.ruleCyclicType, startdate);
		return Optional.of(result);
	}

	private void handleRelative(String sdValueString, RuleStartDate startdate) {
		if (startdate.isRelative() && !isValidDaily) {
			handler.handleMessage("WRN17007", new String[]{sdValueString});
		}
	}

	private void handleRegistered(RuleStartDate startdate) {
		if (startdate.isRegistered() && !isValidDaily) {
			handler.handleMessage("WRN17008", new String[]{ruleNumber.toString()});
		}
	}

	private void handleWeeklyMessages(Map<String, String> rulesAttributesMap, String sdValueString,
			RuleStartDate startdate) {
		if (this.ruleCyclicType == CyclicType.WEEKLY) {
			Optional<LocalDate> localDate = startdate.getLocalDate();
			Optional<String> weekNumber = startdate.getweekNumber();
			// Warns when the sd is a full date, uses a week number other than 1 (including 'b'),
			// or names no weekday. Only a weekday in the first week, such as 'mo' or 'mo:1',
			// passes, and even then a year part still draws WRN17017.
			if (localDate.isPresent() || (weekNumber.isPresent() && !weekNumber.get().equals("1")) || startdate.getWeekDay().isEmpty() ) {
				String cyValue = rulesAttributesMap.get("cy"); 
				handler.handleMessage("WRN17010", new String[]{sdValueString, cyValue});
			} else {
				if ( startdate.getYear().isPresent() ) {
					handler.handleMessage("WRN17017", new String[]{sdValueString});
				}
			}
		}
	}

	/**
	 * Whitespace is removed first, so '1, en' is treated as '1,en'. When cy is absent or
	 * unparsable, any sd other than '<number>,en' or '0,ud' draws WRN17009, and so does a bare
	 * 'en'.
	 */
	private void handleSpecificDate(String sdValueString) {
		// Starting date specified with a specific date.
		sdValueString = sdValueString.replaceAll("\\s*", "");
		if ((ruleCyclicType == CyclicType.NONE || ruleCyclicType == CyclicType.UNKNOWN)
				&& !sdValueString.matches("(\\d+,en|0,ud)")) {
			handler.handleMessage("WRN17009", new String[]{sdValueString});
		}


	}

	/**
	 * Skipped for sd values with the '*' sign. An sh value such as 'no' or '2,no;' ends the scan
	 * with no message, whatever the key order. Otherwise WRN17016 is sent once when both sh and
	 * shd are present.
	 */
	private void handleShShd(Map<String, String> rulesAttributesMap, RuleStartDate startdate) {
		String shValue = "";
		String shdValue = "";
		boolean isShFound = false;
		boolean isShdFound = false;
		
		if ( startdate.isOpen() ) {
			return;
		}
		
		for( String key : rulesAttributesMap.keySet() ) {
			if ( key.equals("sh") ) {
				shValue = rulesAttributesMap.get(key);
				if ( shValue.trim().matches("^(\\d{1,3}\\s*,)?\\s*no\\s*;?$") ) {
					return;
				}
				isShFound = true;
			} else if ( key.equals("shd") ) {
				shdValue = rulesAttributesMap.get(key);
				isShdFound = true;
			}
			if ( isShdFound && isShFound ) {
				handler.handleMessage("WRN17016", new String[]{shValue, shdValue});
				return;
			}
		}
		
	}

	private void handleCy(String cyValueString) {
		CyclicType type = getCyclicType(Optional.of(cyValueString));
		this.ruleCyclicType = type;
		Optional<Integer> ruleInterval = getRuleInterval(cyValueString);
		// The type is found by a search anywhere in cy, but the interval is kept only when the
		// whole string matches; for '(1,d)x' the type is DAILY while the interval stays 0.
		ruleInterval.ifPresent( i -> this.ruleInterval = i );
		if ( ruleCyclicType == CyclicType.YEARlY ) {
			handler.handleMessage("WRN17006", new String[]{cyValueString});
		}	
	}

	private CyclicType getCyclicType( Optional<String> type ) {
		if ( type.isEmpty() ) {
			return CyclicType.NONE;
		}

		Pattern compiledPattern = Pattern.compile( CY_PATTERN);
		Matcher matcher = compiledPattern.matcher( type.get() );
		// A cy with no valid '(n,p)' part, such as '(1,q)', becomes UNKNOWN, which
		// handleSpecificDate treats like having no cy.
		if ( !matcher.find()) {
			return CyclicType.UNKNOWN;
		}
		String period = matcher.group(PERIOD_STRING);
		CyclicType cyclicType;
		switch ( period ) {
		case "d":
			cyclicType = CyclicType.DAILY;
			break;
		case "w":
			cyclicType = CyclicType.WEEKLY;
			break;
		case "m":
			cyclicType = CyclicType.MONTHLY;
			break;
		case "y":
			cyclicType = CyclicType.YEARlY;
			break;
		default:
			cyclicType = CyclicType.UNKNOWN;
		}
		return cyclicType;
	}
	
	
	private Optional<Integer> getRuleInterval(String cyclicValue) {
		
		Pattern compiledPattern = Pattern.compile( CY_PATTERN);
		Matcher matcher = compiledPattern.matcher( cyclicValue );
		if ( !matcher.matches()) {
			return Optional.empty();
		}
		String intervalStr = matcher.group( INTERVAL_STRING );
		int interval = Integer.parseInt(intervalStr);
		// Intervals above 1 are still returned, but they are reported with WRN17002.
		if ( interval > 1 ) {
			handler.handleMessage("WRN17002", new String[]{cyclicValue});
		}
		return Optional.of( interval );
	}




}
