/*
 * Formats an hour and minutes as four zero-padded digits, e.g. 9 and 5 give "0905".
 */
package com.zaldetra.ctmconvert.dollar_universe;

public class EndTimeFormat
{
	public static String format(int hour, int minutes)
	{
		return String.format("%02d%02d", hour, minutes);
	}
}
