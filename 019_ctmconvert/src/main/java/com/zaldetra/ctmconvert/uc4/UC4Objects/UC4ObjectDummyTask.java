/*
 * UC4Object that keeps the task_OType attribute it was built from and reports its own name, rather
 * than the root attribute, as its full type.
 */
package com.zaldetra.ctmconvert.uc4.UC4Objects;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Globals;

public class UC4ObjectDummyTask  extends UC4Object{
	
	private String originalType = null;

	public UC4ObjectDummyTask(IAttrHolder objectAttr, UC4Globals.UC4_TYPES type) {
		super(objectAttr, type);
		originalType = objectAttr.getAttr("task_OType");
	}
	
	@Override
	public String getFullType() {
		return name;
	}
	
	public String getOriginalType() {
		return originalType;
	}

}
