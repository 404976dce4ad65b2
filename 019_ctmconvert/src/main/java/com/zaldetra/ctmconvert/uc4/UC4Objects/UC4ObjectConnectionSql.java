/*
 * Subclass of UC4Object that adds no behavior; its constructor simply passes everything to the
 * base.
 */
package com.zaldetra.ctmconvert.uc4.UC4Objects;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Globals;

public class UC4ObjectConnectionSql extends UC4Object {

	public UC4ObjectConnectionSql(IAttrHolder objectAttr, UC4Globals.UC4_TYPES type) {
		super(objectAttr, type);
	}

}
