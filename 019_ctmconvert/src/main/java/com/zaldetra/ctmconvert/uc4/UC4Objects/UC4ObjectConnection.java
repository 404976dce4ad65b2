/*
 * Subclass of UC4Object that adds no behavior; its constructor passes everything to the base.
 */
package com.zaldetra.ctmconvert.uc4.UC4Objects;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Globals;

public class UC4ObjectConnection extends UC4Object {

	public UC4ObjectConnection(IAttrHolder objectAttr, UC4Globals.UC4_TYPES type) {
		super(objectAttr, type);
	}

}
