/*
 * An action value record with empty script fields, zero occurrences and default types, whose
 * isValid check always returns false.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.uc4.UC4Globals;

public class NotValidActionValueRecord extends ActionValueRecord {
	public NotValidActionValueRecord() {
		super(UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_PRE, "", 0, UC4Globals.OS_TYPE.OS_TYPE_DS, "", "", "", "", "");
	}
	
	@Override
    public boolean isValid(){
		return false;
	}
}
