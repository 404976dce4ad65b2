/*
 * Time zone object whose hour and minute offsets are returned as raw strings from the TzDiffhh and
 * TzDiffmi attributes.
 */
package com.zaldetra.ctmconvert.uc4.UC4Objects;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Globals.UC4_TYPES;

public class UC4ObjectTimeZone extends UC4Object {
	public UC4ObjectTimeZone(IAttrHolder objectAttr, UC4_TYPES type) {
		super(objectAttr, type);
	}
	
    public String getTimeZoneHourDiff() {
    	return getAttribute("TzDiffhh");
    }
	
    public String getTimeZoneMinuteDiff() {
    	return getAttribute("TzDiffmi");
    }
}
