/*
 * Finds the value of one named attribute in a list of MyAttribute by acting as a Consumer that
 * List.forEach feeds; fromList and getValueOf wrap that loop.
 */
package com.zaldetra.toolbox.compare.condition_compare;

import com.zaldetra.toolbox.compare.condition_compare.entitites.MyAttribute;

import java.util.List;
import java.util.function.Consumer;

public class ValueGetter implements Consumer<MyAttribute> {

	@Override
	public String toString() {
		return "ValueGetter [value=" + value + ", attributeName=" + wantedAttributeName + "]";
	}

	/**
	 * Starts as "", so a lookup with no matching attribute yields "" rather than null.
	 */
	private String value = "";

	private String wantedAttributeName;

	public ValueGetter(String attribute) {

		wantedAttributeName = attribute;
	}

	@Override
	public void accept(MyAttribute attr) {

		String tmpName = attr.getName();

		if (tmpName.equals(wantedAttributeName)) {

			// Each match overwrites the previous one, so when a name is repeated the last
			// attribute in the list wins.
			value = attr.getValue();
		}

	}

	public String getValue() {
		return value;
	}

	public String fromList(List<MyAttribute> attributes) {
		// A fresh getter leaves this instance's stored value untouched, so each call starts again
		// from "".
		ValueGetter valueGetter = new ValueGetter(wantedAttributeName);
		attributes.forEach(valueGetter);
		String value = valueGetter.getValue();
		return value;
	}

	public static String getValueOf(String attribute, List<MyAttribute> attributes) {

		ValueGetter valueGetter = new ValueGetter(attribute);
		String value = valueGetter.fromList(attributes);

		return value;

	}

}
