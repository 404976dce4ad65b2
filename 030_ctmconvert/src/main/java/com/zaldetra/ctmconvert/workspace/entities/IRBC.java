/*
 * Gives rule-based calendars a name and a lookup that returns an empty string instead of null for
 * absent attributes.
 */
package com.zaldetra.ctmconvert.workspace.entities;

/**
 * A rule-based calendar of an orderable entity, written as a tag.
 */
public interface IRBC extends Attributable {
	public String getName();

	/**
	 * The value of the attribute, or "" when the RBC does not have it.
	 */
	public default String getAttributeOrEmpty(String attributeName) {
		return getAttributes().getOrDefault(attributeName, "");
	}
}
