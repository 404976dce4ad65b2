/*
 * Holds a quantitative resource as a map keyed NAME, QUANT, ONFAIL and ONOK. Only the name and the
 * quantity have getters, and getAttributes returns the live map rather than a copy.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import java.util.HashMap;
import java.util.Map;

public class QuantitativeResource implements Attributable {
	private Map<String, String> attributes = new HashMap<>();
	
	public QuantitativeResource(String name, String quant, String onfail, String onok) {
		attributes.put("NAME", name);
		attributes.put("QUANT", quant);
		attributes.put("ONFAIL", onfail);
		attributes.put("ONOK", onok);
	}
	
	public String getName() {
		return this.attributes.get("NAME");
	}

	public String getQuantity() {
		return this.attributes.get("QUANT");
	}

	@Override
	public Map<String, String> getAttributes() {
		return this.attributes;
	}

}
