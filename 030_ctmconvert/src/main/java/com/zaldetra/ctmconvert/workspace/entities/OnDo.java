/*
 * A DO action made of an action type plus attributes added one at a time.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import java.util.HashMap;
import java.util.Map;

public class OnDo implements IDo, Attributable {
	private String doType;
	private Map<String, String> attributes = new HashMap<>();
	
	public OnDo(String doType) {
		this.doType = doType;
	}
	
	public void addAttribute(String attrName, String attrValue) {
		this.attributes.put(attrName, attrValue);
	}
	
	public String getDoType() {
		return doType;
	}
	
	public Map<String, String> getAttributes() {
		// Each call builds a new map, so edits to the result never reach this object; putAll runs
		// last, so an added ACTION key replaces the type.
		Map<String, String> ret = new HashMap<>();
		ret.put("ACTION", getDoType());
		ret.putAll(attributes);
		return ret;
	}
}
