package com.zaldetra.ctmconvert.common;

import java.util.Map;

/**
 * The attribute holder of the top table in a one to many hierarchy
 */
public class TopLevelAttrHolder extends AttrHolder {

	/**
	 * Identifier of this top-level row, held apart from the values given to AttrHolder.
	 */
	private String id;
	private static final long serialVersionUID = -7199061339694599693L;

	public TopLevelAttrHolder(String[] values, Map<String, Integer> attrName2Index, String id) {
		super(values, attrName2Index);
		this.id = id;
	}

	public String getIdValue() {
		return id;
	}
}
