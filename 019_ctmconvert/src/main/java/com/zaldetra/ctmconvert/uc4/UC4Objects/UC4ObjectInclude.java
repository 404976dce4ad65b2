/*
 * Wraps an include (JOBI) attribute holder as a UC4Object and adds no behaviour of its own.
 */
package com.zaldetra.ctmconvert.uc4.UC4Objects;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Globals.UC4_TYPES;

public class UC4ObjectInclude extends UC4Object  {

	public UC4ObjectInclude(IAttrHolder objectAttr, UC4_TYPES type) {
		super(objectAttr, type);
	}

}
