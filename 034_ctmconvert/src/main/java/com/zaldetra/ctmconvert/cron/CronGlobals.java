/*
 * Holds the string constants of the cron conversion (report columns, attribute names, data file
 * naming, rule names and message ids) and value2list, which expands one cron time field into an
 * explicit comma-separated list of numbers.
 */
package com.zaldetra.ctmconvert.cron;

public class CronGlobals {

	/**
	 * AH_HEADER lists eleven columns in a fixed order, which positional value arrays must follow.
	 * FILE_NAME_FORMAT doubles the separator so that String.format emits a single %, producing
	 * "user%machine.txt" in the form CronDefs parses.
	 */
	public final static String
		/*columns header in report*/
		CONFIGURATION_USER_NAME = "User_Name",
		CONFIGURATION_COMMAND = "Command Line",
		CONFIGURATION_MACHINE = "Machine",
		CONFIGURATION_FULL_CRON_ENTRY = "Full_Cron_Entry",
	
		/*Parsing File*/
		AH_ID = "ID",
		AH_CHILDREN = "ChildList",
		AH_MACHINE_NAME = "MachineName",
		AH_USER_NAME = "UserName",
		AH_MINUTE = "Minute",
		AH_HOUR = "Hour",
		AH_DAY_OF_MONTH = "Day_Of_Month",
		AH_MONTH = "Month",
		AH_DAY_OF_WEEK = "Day_Of_Week",
		AH_COMMAND = "Command",
		AH_FULL_ENTRY = "FullCronEntry",
	

		AH_HEADER = AH_ID + "," + AH_MACHINE_NAME + "," + AH_USER_NAME + "," + AH_CHILDREN + "," + AH_MINUTE +
				"," + AH_HOUR + "," + AH_DAY_OF_MONTH + "," + AH_MONTH + "," + AH_DAY_OF_WEEK + "," + AH_COMMAND + "," + AH_FULL_ENTRY,
				
		FILE_NAME_SEPARATOR = "%",
		FILE_NAME_SEPARATOR_FOR_FORMAT = FILE_NAME_SEPARATOR + FILE_NAME_SEPARATOR,
		FILE_NAME_SUFFIX = ".txt",
		FILE_NAME_FORMAT = "%s" + FILE_NAME_SEPARATOR_FOR_FORMAT + "%s" + FILE_NAME_SUFFIX,
		RULE_NAME_DO_MAIL_GENERATION = "DO_MAIL_GENERATION",
		RULE_VALUE_DO_MAIL_NEVER = "DO_MAIL_NEVER",
		RULE_VALUE_DO_MAIL_MAILTO_ONLY = "DO_MAIL_MAILTO_ONLY",
		RULE_VALUE_DO_MAIL_FOR_ALL = "DO_MAIL_FOR_ALL", 
		DO_MAIL_DEFAULT_ADDRESS = "DO_MAIL_DEFAULT_ADDRESS",
		
		RULE_GROUP_NAME_CRON_RULES = "Cron rules",
		RULE_NAME_FIRST_DAY_OF_WEEK = "FIRST_DAY_OF_WEEK",
		
		DOMAIL_FORMAT = "Job %%%%JOBNAME - %%%%ORDERID %s",
		
		WRN_AT_REBOOT = "WRN9001", INF_APPEND_TO_COPY = "INF9001", INF_MULTI_REDIR = "INF9002",
		
		EMPTY_RESPONSE_ERROR_CRON = "No Cron job definitions were found by BMC Discovery.", 
		NO_CRON_JOB_DEFINITIONS_WERE_FOUND_BY_THE_SELECTED_CONTROL_M_AGENTS = "No Cron job definitions were found by the selected Control-M/Agents";

	
	/**
	 * Each comma-separated part is expanded on its own and the results are joined. With min 0 and
	 * max 6, "5-2" wraps around: j runs from 5 to 6+2+1-0=9, giving 5,6,0,1,2 after j mod 7. For
	 * months (1..12), "11-2" gives 11, 12 (because 12 mod 12 is 0 and min is not 0), 1, 2.
	 */
	public static String value2list(String value, int min, int max) {
		StringBuilder toRet = new StringBuilder();
		String valArr[] = value.split(",");
		for(int i = 0; i < valArr.length; i++) {
			int interval = 1;
			if(valArr[i].matches("^.+/[0-9]+$")) {
				interval = Integer.valueOf(valArr[i].substring(valArr[i].lastIndexOf("/") + 1));
				valArr[i] = valArr[i].substring(0, valArr[i].lastIndexOf('/'));
			}
			// A single number is copied without a range check. A part that is neither a number,
			// "*" nor a numeric range contributes nothing.
			if(valArr[i].matches("^[0-9]+$")) 
				toRet.append(valArr[i]).append(',');
			else if(valArr[i].equals("*"))
				for(int j = min; j <= max; j+=interval)
					toRet.append(j).append(',');
			else if(valArr[i].matches("^[0-9]+-[0-9]+$")) {
				int rangeStart = Integer.valueOf(valArr[i].substring(0,valArr[i].indexOf('-')));
				int rangeEnd = Integer.valueOf(valArr[i].substring(valArr[i].indexOf('-') + 1));
				for(int j = rangeStart; j <= rangeEnd || rangeStart > rangeEnd && j <= max + rangeEnd + 1 - min; j+=interval) {
					int toAppend = j % (max - min + 1);
					if (toAppend == 0 && min != 0)
						toAppend = max;
					toRet.append(toAppend).append(',');
				}
			}
		}
		// Drops the trailing comma; if no part produced any value the builder is empty and
		// deleteCharAt(-1) throws StringIndexOutOfBoundsException.
		return toRet.deleteCharAt(toRet.length() - 1).toString();
	}

}
