package com.zaldetra.toolbox.compare.condition_compare.entitites;

public class InCondition implements Condition {
	private String and_or;
	private String name;
	private String odate;
	
	public InCondition(String name, String odate, String and_or) {
		this.and_or = and_or;
		this.name = name;
		this.odate = odate;
	}
	
	/**
	 * Defaults odate to "ODAT" and and_or to "A". The full constructor takes name, odate, and_or
	 * in that order.
	 */
	public InCondition(String name) {
		this(name, "ODAT", "A");
	}

	public String getAnd_or() {
		return and_or;
	}

	public String getName() {
		return name;
	}

	public String getOdate() {
		return odate;
	}

	@Override
	public String toString() {
		return "InCondition [name=" + name + "]";
	}
	
}
