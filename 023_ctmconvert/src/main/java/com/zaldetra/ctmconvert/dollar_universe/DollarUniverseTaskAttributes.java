/*
 * Wraps one task attribute holder, caching its "ID" attribute as the name, with an updated flag
 * that starts false and changes only through setUpdated; toString prints name, flag and holder.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.IAttrHolder;

public class DollarUniverseTaskAttributes {
	private String name;
	private boolean updated;

	private IAttrHolder attributes;

	public DollarUniverseTaskAttributes(IAttrHolder task)
	{
		name = task.getAttr("ID");
		attributes = task;
		updated = false;
	}

	public IAttrHolder getAttributes() {
		return attributes;
	}

	public String getName() {
		return name;
	}
	
	public void setUpdated(boolean val) {
		updated = val;
	}
	
	public boolean getUpdated() {
		return updated;
	}

	@Override
	public String toString() {
		return "DollarUniverseTaskAttributes [name=" + name + ", updated=" + updated + ", attributes=" + attributes
				+ "]";
	}
}
