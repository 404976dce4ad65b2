/*
 * Keeps a control resource as a NAME and TYPE attribute map, and that same map is what gets
 * written, so attributes added later are written and compared too. Equality and hash code follow
 * the whole map.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

/**
 * A control resource of an orderable entity: a name and its type ("E" exclusive, "S" shared).
 */
public class ControlResource implements Attributable {
	private final Map<String, String> attributes = new HashMap<>();

	public ControlResource(String name, String type) {
		attributes.put("NAME", name);
		attributes.put("TYPE", type);
	}

	public String getName() {
		return attributes.get("NAME");
	}

	public String getType() {
		return attributes.get("TYPE");
	}

	public void addAttribute(String attrName, String attrValue) {
		attributes.put(attrName, attrValue);
	}

	@Override
	public Map<String, String> getAttributes() {
		// Returns the live map, and hashCode follows it, so the map should not change while the
		// resource sits in a hash-based collection.
		return attributes;
	}

	public Properties asProperties() {
		Properties properties = new Properties();
		properties.putAll(attributes);
		return properties;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ControlResource && Objects.equals(attributes, ((ControlResource) o).attributes);
	}

	@Override
	public int hashCode() {
		return attributes.hashCode();
	}
}
