/*
 * Wraps one MU attribute holder, caching its "mu" attribute as the name while keeping the full
 * holder for later lookups.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.IAttrHolder;

public class DollarUniverseMUAttributes {
	private String name;

	private IAttrHolder attributes;

	public DollarUniverseMUAttributes(IAttrHolder MU)
	{
		name = MU.getAttr("mu");
		attributes = MU;
	}

	public IAttrHolder getAttributes() {
		return attributes;
	}

	public String getName() {
		return name;
	}
}
