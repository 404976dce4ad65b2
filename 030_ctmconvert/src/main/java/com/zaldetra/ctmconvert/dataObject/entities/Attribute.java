/*
 * Holds one immutable name and value pair. Two attributes are equal when both their names and
 * their values are, and either part may be null.
 */
package com.zaldetra.ctmconvert.dataObject.entities;

import com.zaldetra.ctmconvert.dataObject.IAttribute;

import java.util.Objects;

/**
 * One name and value of a data object.
 */
public class Attribute implements IAttribute {

	private final String name;
	private final String value;

	public Attribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public static Attribute from(String name, String value) {
		return new Attribute(name, value);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Attribute other && Objects.equals(name, other.name) && Objects.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, value);
	}

	@Override
	public String toString() {
		// A null part prints as "null"; for example, name "a" with a null value gives "a=null".
		return name + "=" + value;
	}
}
