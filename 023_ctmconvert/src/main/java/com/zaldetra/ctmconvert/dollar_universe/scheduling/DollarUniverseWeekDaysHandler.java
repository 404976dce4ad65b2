package com.zaldetra.ctmconvert.dollar_universe.scheduling;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

/**
 *	This class is responsible to convert week days from DU to CTM
 *	depends on the first day of week from both systems 	
 *  Ex: first day of week in DU is 'MON' 
 *  			and in CTM is 'SUN' 
 *  		then weekdays of '1-3-5'
 *  		will transform to '2-4-6'
 *
 */

public class DollarUniverseWeekDaysHandler 
{
	
	private RulesDataSet dollarURulesDataSet;
	
	public DollarUniverseWeekDaysHandler(RulesDataSet dollarURulesDataSet) 
	{
		this.dollarURulesDataSet = dollarURulesDataSet;
	} 
	
	/**
	 * Entry i stands for the i-th day counted from MON, so this array must not be longer than the
	 * MON-based week array. "NNN" entries are skipped; the CTM indexes are joined by commas,
	 * giving an empty string when none remain.
	 */
	public String getWeekdaysInCtm(String[] dollarUniverseDaysArr)
	{
		String toRet = "";
		String ctmStartDay = getFirstDayOfWeek();
		String []ctmWeekDaysArr =  GlobalFunctions.getWeekDaysArray(ctmStartDay);
		String []dollarUDaysArr =  GlobalFunctions.getWeekDaysArray("MON");
		
		for (int i = 0; i < dollarUniverseDaysArr.length; i++) 
		{
			if(!dollarUniverseDaysArr[i].equalsIgnoreCase("NNN"))
			{
				Integer dayIndex = GlobalFunctions.getDayOfTheWeekCtmIndex(ctmWeekDaysArr, dollarUDaysArr[i]);
				toRet+= dayIndex.toString() + ",";
			}
		}
		
		return toRet.replaceAll(",$", "");
	}
	
	//returns the value of first day of week from the DOLLAR UNIVERSE rules: FIRST_DAY_OF_WEEK
	private String getFirstDayOfWeek()
	{  
		String ruleVal= dollarURulesDataSet.getStringRule ("DOLLAR UNIVERSE rules" ,new String[] {"FIRST_DAY_OF_WEEK"});
		// Only the first three letters are kept, e.g. "Sunday" gives "SUN", so the rule value
		// needs at least three characters.
		return ruleVal.substring(0,3).toUpperCase();
	}
}
