/*
 * Holds shout settings as a free-form attribute map filled by addAttribute; getAttributes returns
 * that same map, not a copy.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import java.util.HashMap;
import java.util.Map;

public class Shout implements Attributable {
	private Map<String, String> attributes = new HashMap<>();
	
	public Shout() {
	}
	
	public void addAttribute(String attrName, String attrValue) {
		this.attributes.put(attrName, attrValue);
	}
	
	@Override
	public Map<String, String> getAttributes() {
		return this.attributes;
	}

}
