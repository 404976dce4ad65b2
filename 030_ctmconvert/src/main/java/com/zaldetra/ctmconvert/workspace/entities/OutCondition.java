/*
 * Holds an outgoing condition as a string map keyed NAME, ODATE and SIGN, and the getters read
 * from that same map.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import java.util.HashMap;
import java.util.Map;

public class OutCondition implements Condition {
	private Map<String, String> attributes = new HashMap<String, String>();
	
	public OutCondition(String name, String odate, String plusMinusAnd) {
		attributes.put("NAME", name);
		attributes.put("ODATE", odate);
		attributes.put("SIGN", plusMinusAnd);
	}
	
	public OutCondition(String name) {
		// Defaults to the date "ODATE" and the sign "+", so new OutCondition("X") gives {NAME=X,
		// ODATE=ODATE, SIGN=+}.
		this(name, "ODATE", "+");
	}
	
	@Override
	public Map<String, String> getAttributes() {
		return attributes;
	}
	
	public String getName() {
		return getAttributes().get("NAME");
	}

	public String getOdate() {
		return getAttributes().get("ODATE");
	}

	public String getSign() {
		return getAttributes().get("SIGN");
	}
}
