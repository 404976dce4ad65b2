/*
 * Adapts a held RBC to the Rbc and IRBC interfaces. Name, properties and start date pass through
 * to the RBC, and attributes, equality and text are derived from its properties.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import com.zaldetra.ctmconvert.Rbc.Rbc;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

/**
 * Base of the rule-based calendars built in code: holds the RBC whose properties are written as the entity's tag.
 */
public abstract class AbstractRbc implements Rbc, IRBC {
	protected RBC rbc;
	private LocalDate startDate;

	public AbstractRbc(String rbcName) {
		this.rbc = new RBC(rbcName);
	}

	@Override
	public Properties getProperties() {
		return rbc.getRBC();
	}

	@Override
	public Map<String, String> getAttributes() {
		Map<String, String> ret = new HashMap<>();
		// Every key and value becomes its String.valueOf text, so the result is a plain string
		// map.
		getProperties().forEach((key, value) -> ret.put(String.valueOf(key), String.valueOf(value)));
		return ret;
	}

	@Override
	public String getName() {
		return rbc.getName();
	}

	@Override
	public void setName(String name) {
		rbc.setName(name);
	}

	@Override
	public void setStartDate(LocalDate startDate) {
		this.startDate = startDate;
		// The date is also kept here because getStartDate reads this field rather than the RBC. A
		// null date gives an empty Optional.
		rbc.setActive_from(startDate);
	}

	@Override
	public Optional<LocalDate> getStartDate() {
		return Optional.ofNullable(startDate);
	}

	@Override
	public int hashCode() {
		return getProperties().hashCode();
	}

	/**
	 * Equality and hash depend only on the properties. Instances of different subclasses with
	 * equal properties are therefore equal, and any change to those properties alters the hash of
	 * an object already stored in a hash set.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof AbstractRbc && getProperties().equals(((AbstractRbc) obj).getProperties());
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + getProperties();
	}
}
