/*
 * Maps a UC4 job's time zone object to a Control-M time zone name. On first use the singleton
 * reads ctmTimeZones.dat into a table from normalized GMT offset to Control-M name, looks up the
 * configured default zone in it, and loads the vendor's UC4-to-Control-M name mapping.
 * getTimeZoneName then checks the job's time zone object and reports a warning for most cases it
 * rejects. It returns a mapped name only when that name is a known Control-M zone other than the
 * configured default.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectTablesMap;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectTimeZone;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The class providing the Control-M time zone name for an UC4 time zone object
 * of a job.
 *
 */
public class UC4TimeZone
{
	private static UC4TimeZone instance = null;
	/**
	 * Keyed by normalized offset such as "GMT", "GMT+5" or "GMT-3:30"; when several names share an
	 * offset, the last one read wins.
	 */
	private HashMap<String, String> controlmTimeZones;
	private Properties uc4ToCtmTimeZones; 
	/**
	 * Control-M name of the configured default zone, or null when the rule is not a plain GMT
	 * offset or has no matching entry.
	 */
	private	String confTimeZoneStr = null;


	private void init()
	{
		RulesDataSet rules = RuleManager.instance().getCurrentRules();
		
		String path = Globs.MODULES_DATA_DIR + Globs.DIRSEP;
		File ctmTimeZoneFile = new File(path + "ctmTimeZones.dat");
		try(BufferedReader input = new BufferedReader(new FileReader(ctmTimeZoneFile))) 
		{
		    String line;
		    // Accepts lines like "Name (GMT+05:30)" only when the pattern covers the whole line. A
		    // name cannot contain '#', space or tab, so lines starting with '#' are skipped, and
		    // anything after the closing parenthesis rejects the line.
		    Pattern ctmTzPattern = Pattern.compile("^([^# \t]+)[ \t]*\\(((GMT[+-])([0-9]{1,2}):([0-9]{2}))\\)");
		    Matcher tzMatcher;
		    while ((line = input.readLine()) != null) 
		    {
		    	line = line.trim();
		    	if(line.isEmpty())
		    		continue;
		        tzMatcher = ctmTzPattern.matcher(line);
		        if (tzMatcher.matches()) 
		        {
		        	String tzName = tzMatcher.group(1);
		        	Integer hoursOffset = Integer.valueOf(tzMatcher.group(4));
		        	Integer minutesOffset = Integer.valueOf(tzMatcher.group(5));
		        	String tzGmtOffset = "";
		        	// Normalization drops leading zeros and zero minutes: GMT+05:30 becomes
		        	// GMT+5:30, GMT-03:00 becomes GMT-3, and GMT+00:00 or GMT-00:00 becomes GMT.
		        	// Minutes below 10 keep a leading zero, so GMT+05:05 becomes GMT+5:05.
		        	if(hoursOffset == 0 && minutesOffset == 0)
		        	{
		        		tzGmtOffset = "GMT";
		        	}
		        	else
		        	{
			        	tzGmtOffset += tzMatcher.group(3);
			        	tzGmtOffset += Integer.toString(hoursOffset);
			        	if(minutesOffset != 0)
			        	{
			        		tzGmtOffset += ":";
				        	tzGmtOffset += minutesOffset < 10 ? "0" : "";
				        	tzGmtOffset += minutesOffset;
			        	}
		        	}
		        	controlmTimeZones.put(tzGmtOffset, tzName);
		        }
		    }
		}
		catch (IOException e)
		{
			ExceptionHandler.writeToExceptionFile(e); 
		}
		
		// The raw rule value is used as the key, so only a value already in normalized form finds
		// a name, for example "GMT+5" but not "GMT+05" or a value with surrounding spaces.
		String confTimeZone = rules.getStringRule("UC4 rules", new String[]{"TIMEZONE"});
        if (confTimeZone.matches("\\s*GMT(([+\\-])(\\d{1,2}))?\\s*"))
        {
        	confTimeZoneStr = controlmTimeZones.get(confTimeZone);
        }
        
        uc4ToCtmTimeZones = loadUC4ToCtmTimeZoneMapping();
	}
	
	/**
	 * On a read failure the error is logged and an empty mapping is returned, so every later
	 * lookup reports WRN8003.
	 */
	private Properties loadUC4ToCtmTimeZoneMapping() {
		
		String vendorName= Params.instance().getVendorName();
		
		try (FileInputStream uc4CtmTimeZoneFile = new FileInputStream (Globs.MODULES_DATA_DIR + Globs.DIRSEP
					+ vendorName + Globs.DIRSEP + "Uc4ToCtmTimeZones.txt")) {
			Properties uc4ToCtmMapping = new Properties();
			uc4ToCtmMapping.load(uc4CtmTimeZoneFile);
			return uc4ToCtmMapping;
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		
		return new Properties();
	}
	
	private UC4TimeZone()
	{
		// Created before init, which fills it.
		controlmTimeZones = new HashMap<>();
		init();
	}

	public static UC4TimeZone instance()
	{
		if(instance == null)
			instance = new UC4TimeZone();
		return instance;
	}

	public static void destroy()
	{
		instance = null;
	}

	/**
	 *	  
	 * Return null if this time zone is defaulted in the CTM server
	 * Return null if this time zone is invalid
	 * Return the name of the time zone in case a matching one is found 
	 *   */
	public String getTimeZoneName(UC4Job job, String timeZoneObjName)
	{
		// Jobs whose name starts with NOSCHED get no time zone and no warning.
		if(job.getJobName().startsWith("NOSCHED"))
			return null;
		
		if((timeZoneObjName == null) || timeZoneObjName.isEmpty())
			return null;
		
		UC4ObjectTablesMap uc4ObjectTablesMap = job.getUC4ObjectTablesMap();
		UC4ObjectTimeZone timeZoneObj = (UC4ObjectTimeZone) uc4ObjectTablesMap.getObj(UC4Globals.UC4_TYPES.TZ).get(timeZoneObjName);

		
		if(timeZoneObj == null)
		{
			//Timezone object could not be retrieved by the object name of the job
			Reporter.addMessage(job.getMessages(), "WRN8001", job.generateUniqueID(), 
					new String[] { job.getJobName(), timeZoneObjName });
			return null;
		}

		String hh = timeZoneObj.getTimeZoneHourDiff();
		String mm = timeZoneObj.getTimeZoneMinuteDiff();
		
		// Any minute difference other than empty or "0" rejects the zone with WRN8003.
		if(hasTimeZoneMinuteDifference(mm))
		{
			Reporter.addMessage(job.getMessages(), "WRN8003", job.generateUniqueID(),new String[]{UC4Globals.UC4_TYPES.TZ.toString(),timeZoneObjName, "time zone cannot have minute difference"});

			return null;
		}
		
		if(hh.isEmpty()) // no difference to UTC defined - report and set no TIMEZONE attribute
		{
			Reporter.addMessage(job.getMessages(), "WRN8002", job.generateUniqueID(), 
					new String[] { UC4Globals.UC4_TYPES.TZ.toString(), "Difference to UTC",  timeZoneObjName, "TIMEZONE"});
			return null;
		}
		
		// Looked up by the UC4 object name, not by its hour offset; the offset is only checked for
		// presence.
		Object ctmTz = this.uc4ToCtmTimeZones.get(timeZoneObjName);
		
		if(ctmTz == null)
		{				
			Reporter.addMessage(job.getMessages(), "WRN8003", job.generateUniqueID(),
					new String[]{
							UC4Globals.UC4_TYPES.TZ.toString(),
							timeZoneObjName, 
							"time zone is not defined in Control-M. Please add a mapping of the UC4 timezone to equivalent Control-M timezone in the " 
								+ "file \"\\CONTROLM_ConversionTool\\data\\ModulesData\\UC4\\Uc4ToCtmTimeZones.txt\""});
			return null;
		}
		
		String ctmTzString = ctmTz.toString();
		
		// A mapped name that is not in ctmTimeZones.dat, or that equals the configured default,
		// returns null without any warning.
		if(this.isCtmTz(ctmTzString) && !this.isDefaultTimeZone(ctmTzString))
			return ctmTzString;

		return null; 

	}
	
	private boolean hasTimeZoneMinuteDifference(String minuteDifference)
	{
		return !minuteDifference.isEmpty() &&  !"0".equals(minuteDifference);
	}
	
	private boolean isDefaultTimeZone(String timeZoneStr) {
		
		// When confTimeZoneStr is null this is always false, so no zone is treated as the default.
		return timeZoneStr.equals(confTimeZoneStr);
	}

	public boolean isCtmTz(String tz)
	{
		// Searches the map's values, so the match is on the Control-M name and is case-sensitive.
		return controlmTimeZones.containsValue(tz);
	}

}
