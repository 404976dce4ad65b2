/*
 * Holds one immutable node of an assessment report tree. Its identity for equals, hashCode and
 * hash-based collections is its id alone, and toString shows its name so the node can be displayed
 * as it is.
 */
package com.zaldetra.ctmconvert.common.assessmentreport;

import com.zaldetra.ctmconvert.utils.Pair;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * One node of an assessment report tree: its id, the id of its parent in the hierarchy ("0" for a top-level
 * node), the name shown in the tree, its type and its attributes. Two entities are equal when their ids are.
 */
public class AssesmentReportEntity {
	private final String id;
	private final String hirarchy;
	private final String name;
	private final String type;
	private final List<Pair<String, String>> attributes;

	public AssesmentReportEntity(String id, String hirarchy, String name, String type,
			List<Pair<String, String>> attributes) {
		this.id = id;
		this.hirarchy = hirarchy;
		this.name = name;
		this.type = type;
		this.attributes = attributes;
	}

	/**
	 * An entity known by its id alone, e.g. to look one up in a list.
	 */
	public AssesmentReportEntity(String id) {
		// Empty strings and an empty list fill the other fields. Because equality uses only the
		// id, this instance matches the full entity that has the same id.
		this(id, "", "", "", Collections.emptyList());
	}

	public String getId() {
		return id;
	}

	public String getHirarchy() {
		return hirarchy;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public List<Pair<String, String>> getAttributes() {
		return attributes;
	}

	@Override
	public boolean equals(Object o) {
		// Objects.equals makes an entity with a null id equal to another with a null id.
		return o instanceof AssesmentReportEntity && Objects.equals(id, ((AssesmentReportEntity) o).id);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}

	@Override
	public String toString() {
		return name;
	}
}
