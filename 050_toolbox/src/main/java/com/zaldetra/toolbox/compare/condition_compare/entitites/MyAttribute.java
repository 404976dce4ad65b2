/*
 * Holds one name and value pair and never changes it. It keeps the default identity equals, so two
 * instances with the same content stay distinct in sets and maps.
 */
package com.zaldetra.toolbox.compare.condition_compare.entitites;

/**
 * One attribute of a draft XML element: its local name and its value.
 */
public class MyAttribute {
	private String name;
	private String value;

	public MyAttribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "MyAttribute [name=" + name + ", value=" + value + "]";
	}
}
