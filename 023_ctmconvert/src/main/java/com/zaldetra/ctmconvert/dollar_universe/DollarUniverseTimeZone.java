/*
 * Maps a job's "+HH:MM" offset to a Control-M time-zone name. A lazily created singleton reads the
 * TIMEZONE rule once, keeps its whole-hour GMT offset, and loads zone names keyed by GMT offset
 * from ctmTimeZones.dat. getTimeZoneName adds the job offset to the configured one and looks up
 * the key. destroy drops the instance, so the next getInstance rereads the rule and the file.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DollarUniverseTimeZone
{
	private static DollarUniverseTimeZone instance = null;
	/**
	 * Keys use the form built in init, such as "GMT", "GMT-5" or "GMT+5:30", and values are zone
	 * names; a later line with the same offset replaces the earlier name.
	 */
	private HashMap<String, String> controlmTimeZones = new HashMap<String, String>();

	private Pattern tzPat;
	private Matcher tzMatch;

	/**
	 * Signed hours from the TIMEZONE rule, e.g. "GMT-3" gives -3; it stays 0 when the rule is not
	 * in the GMT±H form.
	 */
	private int confOffset;
	private String confTimeZone;

	private void init()
	{
		RulesDataSet rules = RuleManager.instance().getCurrentRules();

		String path = Globs.MODULES_DATA_DIR + Globs.DIRSEP;
		File ctmTimeZoneFile = new File( path + "ctmTimeZones.dat");

		confTimeZone = rules.getStringRule("DOLLAR UNIVERSE rules", new String[]{"TIMEZONE"});
		String pattern = "\\s*GMT(\\+|-)(\\d{1,2})\\s*";
		tzPat = Pattern.compile(pattern);
		tzMatch = tzPat.matcher(confTimeZone);
		if (tzMatch.matches())
			confOffset = Integer.valueOf(tzMatch.group(2)) * (tzMatch.group(1).equals("-") ? -1 : 1);

		// From here on tzPat holds the job offset pattern used by getTimeZoneName, which needs
		// two-digit hours and minutes, e.g. "-05:30".
		pattern = "\\s*(\\+|-)(\\d{2}):(\\d{2})\\s*";
		tzPat = Pattern.compile(pattern);

		try
		{
			BufferedReader input =  new BufferedReader(new FileReader(ctmTimeZoneFile));
			String line;

			// The whole line must match, e.g. "EST (GMT-05:00)"; lines starting with '#' or with
			// text after the closing parenthesis are skipped.
			final Pattern ctmTzPattern = Pattern.compile("^([^# \t]+)[ \t]*\\(((GMT[+-])([0-9]{1,2}):([0-9]{2}))\\)");

			while ((line = input.readLine()) != null)
			{

				line = line.trim();

				if (line.isEmpty())
					continue;  //Blank line.
				
				Matcher tzMatcher = ctmTzPattern.matcher(line);

				if (tzMatcher.matches())
				{
					String tzName = tzMatcher.group(1);
					Integer hoursOffset = Integer.valueOf(tzMatcher.group(4));
					Integer minutesOffset = Integer.valueOf(tzMatcher.group(5));
					String tzGmtOffset = "";

					// The hour loses its leading zero and the minutes are kept only when non-zero,
					// so "GMT-05:00" becomes "GMT-5" and "GMT+05:30" becomes "GMT+5:30".
					if ( hoursOffset == 0 && minutesOffset == 0 )
					{
						tzGmtOffset = "GMT";
					}
					else
					{
						tzGmtOffset += tzMatcher.group(3);
						tzGmtOffset += Integer.toString(hoursOffset);
						if ( minutesOffset != 0 )
						{
							tzGmtOffset += ":";
							tzGmtOffset += minutesOffset < 10 ? "0" : "";
							tzGmtOffset += minutesOffset;
						}
					}
					controlmTimeZones.put(tzGmtOffset, tzName);
				}
			}
			input.close();
		}
		catch (IOException e)
		{
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

	private DollarUniverseTimeZone()
	{
		init();
	}

	public static DollarUniverseTimeZone getInstance()
	{
		if (instance == null)
		{
			instance = new DollarUniverseTimeZone();
		}
		return instance;
	}

	public static void destroy()
	{
		instance = null;
	}

	public String getTimeZoneName(DollarUniverseJob Job, String timeZoneOffset, String muName)
	{
		String toRet = null;
		tzMatch = tzPat.matcher(timeZoneOffset);

		if (tzMatch.matches())
		{
			int offset = Integer.valueOf(tzMatch.group(2));
			int offsetMinutes = Integer.valueOf(tzMatch.group(3));

			// Only whole-hour offsets are looked up, so non-zero minutes lead to WRN7015. Example:
			// with a configured GMT+2 and a job offset of "-03:00", 2 - 3 = -1 gives the key
			// "GMT-1".
			if (offsetMinutes == 0)
			{
				offset = (confOffset + offset * (tzMatch.group(1).equals("-") ? -1 : 1));
				String timeZoneKey = "GMT" + (offset != 0 ? ((offset < 0 ? "" : "+") + offset) : "");
				toRet = controlmTimeZones.get(timeZoneKey);
			}

			// Null is returned both when nothing matches and when the match is the configured zone
			// itself, so callers get a name only when it differs from TIMEZONE.
			if (toRet == null)
				Reporter.addMessage(Job.getMessages(), "WRN7015", Job.getUniqueId(), new String[]
								{
										timeZoneOffset, Job.getAttr("JOBNAME"), muName, confTimeZone
									});
			else if (toRet.equals(confTimeZone))
				toRet = null;
		}
		else
		{
			Reporter.addMessage(Job.getMessages(), "WRN7014", Job.getUniqueId(), new String[]
							{
									timeZoneOffset, Job.getAttr("JOBNAME"), muName
								});
		}

		return toRet;
	}

	public boolean isCtmTz(String tz)
	{
		return controlmTimeZones.values().contains(tz);
	}
}
