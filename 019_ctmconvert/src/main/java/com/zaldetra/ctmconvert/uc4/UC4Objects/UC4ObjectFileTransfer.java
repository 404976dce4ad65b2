/*
 * Wraps a file-transfer (JOBF) attribute holder as a UC4Object and adds no behaviour of its own.
 */
package com.zaldetra.ctmconvert.uc4.UC4Objects;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Globals.UC4_TYPES;

public class UC4ObjectFileTransfer extends UC4Object  {

	public UC4ObjectFileTransfer(IAttrHolder objectAttr, UC4_TYPES type) {
		super(objectAttr, type);
	}

}
