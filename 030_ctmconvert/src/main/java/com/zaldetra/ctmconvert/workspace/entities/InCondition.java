/*
 * Holds an incoming condition as a string map keyed NAME, ODATE and AND_OR, and each getter reads
 * back from that same map.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import java.util.HashMap;
import java.util.Map;

public class InCondition implements Condition {
	private Map<String, String> attributes = new HashMap<String, String>();
	
	public InCondition(String name, String odate, String andStr) {
		attributes.put("NAME", name);
		attributes.put("ODATE", odate);
		attributes.put("AND_OR", andStr);
	}
	
	public InCondition(String name) {
		// Defaults to the literal date "ODATE" and the link "AND", so new InCondition("X") gives
		// {NAME=X, ODATE=ODATE, AND_OR=AND}.
		this(name, "ODATE", "AND");
	}
	
	public Map<String, String> getAttributes() {
		return attributes;
	}
	
	public String getName() {
		return getAttributes().get("NAME");
	}

	public String getOdate() {
		return getAttributes().get("ODATE");
	}

	public String getAndOr() {
		return getAttributes().get("AND_OR");
	}
}
