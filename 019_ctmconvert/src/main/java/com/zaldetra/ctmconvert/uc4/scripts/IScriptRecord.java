/*
 * Read-only view of one script row: script text, script and OS type, job type, occurrence count,
 * validity and an optional pattern.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.uc4.UC4Globals;

public interface IScriptRecord {
	public UC4Globals.SCRIPT_TYPE getType();
	public String getScript();
	public boolean isValid();
	public UC4Globals.OS_TYPE getOsType();
	public int getNumberofOccurences();
	public String getJobType();
	public default  String getPattern() { return "Pattern not implemented";}
}
