/*
 * Named condition with an order-date string, extended by the in- and out-condition types;
 * getProperties flattens it into a NAME/ODATE map.
 */
package com.zaldetra.ctmconvert.common.conditions;

import java.util.Properties;

public class Condition {
	private String condName;
	private String odate;

	public Condition(String condName, String odate) {
		this.setName(condName);
		this.odate = odate;
	}

	public String getOdate() {
		return odate;
	}

	public void setOdate(String odate) {
		this.odate = odate;
	}

	public String getName() {
		return condName;
	}

	public void setName(String conditionName) {
		this.condName = conditionName;
	}

	/**
	 * Properties is a Hashtable, so a null name or odate makes put throw NullPointerException.
	 */
	public Properties getProperties() {
		Properties properties = new Properties();
		properties.put("NAME", condName);
		properties.put("ODATE", odate);
		return properties;
	}

	@Override
	public String toString() {
		return "Condition [condName=" + condName + ", odate=" + odate + "]";
	}

}
