/*
 * Holds a named value that is written as a tag with NAME and VALUE attributes, and getAttributes
 * builds a new map on each call. Equality uses both name and value, so two variables with the same
 * name but different values are distinct.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A variable (auto-edit) of an orderable entity.
 */
public class Variable implements Attributable {
	private final String name;
	private String value;

	public Variable(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Changing the value changes hashCode, so a variable should not be changed while it is in a
	 * hash-based set.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public Map<String, String> getAttributes() {
		Map<String, String> ret = new HashMap<>();
		ret.put("NAME", name);
		ret.put("VALUE", value);
		return ret;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Variable)) return false;
		Variable other = (Variable) o;
		return Objects.equals(name, other.name) && Objects.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, value);
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
