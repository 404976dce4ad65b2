/*
 * Holds one parsed unit as an ordered list of key/value pairs. The header's name, permission, user
 * name and resource group come first under fixed keys, followed by the attributes in file order.
 * Keys may repeat, and lookups return the first match.
 */
package com.zaldetra.ctmconvert.jp1.readers;

import com.zaldetra.ctmconvert.utils.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class JP1Unit {

	private final List<Pair<String, String>> attributes = new ArrayList<>();

	public JP1Unit(UnitHeader header) {
		// Header values go in first, so getFirstAttribute("UNIT_NAME") returns the header's name
		// even if a later attribute uses the same key.
		attributes.add(new Pair<>("UNIT_NAME", header.unitName));
		attributes.add(new Pair<>("permission", header.permission));
		attributes.add(new Pair<>("userName", header.userName));
		attributes.add(new Pair<>("resourceGroup", header.resourceGroup));
	}

	public String getName() {
		return getFirstAttribute("UNIT_NAME").orElse("");
	}

	public String toString() {
		StringBuilder builder = new StringBuilder("JP1Unit [name=" + getFirstAttribute("UNIT_NAME").orElse("") + "]\n");
		for (Pair<String, String> pair : attributes) {
			builder.append(pair).append("\n");
		}
		return builder.toString();
	}

	public void addAllAttributes(List<Pair<String, String>> attribs) {
		attributes.addAll(attribs);
	}

	public ArrayList<Pair<String, String>> getAllAttributes() {
		// Returns a new list, so adding to or removing from it leaves the unit's own list
		// unchanged.
		return new ArrayList<>(attributes);
	}

	public boolean hasAttribute(String attributeName, String attributeValue) {
		// Exact, case-sensitive match on both key and value.
		return attributes.stream().anyMatch(pair -> pair.getKey().equals(attributeName) && pair.getValue().equals(attributeValue));
	}

	public Optional<String> getFirstAttribute(String attributeName) {
		return attributes.stream().filter(attribute -> attribute.getKey().equals(attributeName)).findFirst().map(Pair::getValue);
	}
}
