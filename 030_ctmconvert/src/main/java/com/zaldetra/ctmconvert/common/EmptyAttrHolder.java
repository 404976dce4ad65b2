/*
 * Attribute holder backed by a name-to-value map, insertion-ordered by default. Looking up a
 * missing name returns a default that starts as null and can be switched to the text "NULL".
 * setAttr and appendAttr both overwrite any earlier value, and getCsvHeader lists the names in map
 * order.
 */
package com.zaldetra.ctmconvert.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class EmptyAttrHolder implements IAttrHolder {
	
	/**
	 * The constructor stores the given map itself, not a copy, so changes made by the caller or by
	 * this holder show on both sides.
	 */
	private Map<String, java.lang.String> m_attrName2value;
	private String				  defaultValue;

	public EmptyAttrHolder() {
		this(new LinkedHashMap<String, java.lang.String>());
	}

	public EmptyAttrHolder(Map<String, java.lang.String> attrName2Value) {
		m_attrName2value = attrName2Value;
		defaultValue = null;
	}

	@Override
	public java.lang.String getAttr(java.lang.String attrName) {
		if (m_attrName2value.containsKey(attrName)) {
			return m_attrName2value.get(attrName);
		}
		return defaultValue;
	}

	@Override
	public java.lang.String getCsvHeader() {

		java.lang.String header = "";
		// With keys a and b this builds "a,b,", then removes the trailing comma to give "a,b". An
		// empty map gives "". Names are neither quoted nor escaped.
		for (java.lang.String key : m_attrName2value.keySet()) {
			header += key + ",";
		}
		if (!header.isEmpty()) {
			header = header.substring(0, header.length() - 1);
		}
		return header;
	}

	@Override
	public Integer getAttrAsInt(java.lang.String attrName) {
		// The default value is not used here. A missing name passes null to parseInt, which throws
		// NumberFormatException, as does a non-numeric value.
		return Integer.parseInt(m_attrName2value.get(attrName));
	}

	@Override
	public boolean isFieldExist(java.lang.String field) {
		return m_attrName2value.containsKey(field);
	}

	@Override
	public Integer appendAttr(java.lang.String attrName, java.lang.String attrValue) {

		// Overwrites any existing value. The result is always 1, whether or not the name was
		// already present.
		m_attrName2value.put(attrName, attrValue);

		return 1;
	}

	@Override
	public Integer setAttr(java.lang.String attrName, java.lang.String attrValue) {
		return appendAttr(attrName, attrValue);
	}

	@Override
	public java.lang.String toString() {
		return "EmptyAttrHolder [m_attrName2value=" + m_attrName2value + "]";
	}

	@Override
	public int hashCode() {
		// Hashing and equality depend only on the map, so two holders with different defaults
		// still compare equal.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((m_attrName2value == null) ? 0 : m_attrName2value.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EmptyAttrHolder other = (EmptyAttrHolder) obj;
		if (m_attrName2value == null) {
			if (other.m_attrName2value != null)
				return false;
		} else if (!m_attrName2value.equals(other.m_attrName2value))
			return false;
		return true;
	}

	public boolean hasAttr(java.lang.String attrName) {
		return m_attrName2value.containsKey(attrName);
	}

	/**
	 * Changes this holder and returns it for chaining; from then on, missing names read as "NULL".
	 */
	public IAttrHolder defaultToNull() {
		defaultValue = "NULL";
		return this;
	}

}
