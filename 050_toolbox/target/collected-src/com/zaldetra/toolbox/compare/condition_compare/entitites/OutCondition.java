package com.zaldetra.toolbox.compare.condition_compare.entitites;

public class OutCondition implements Condition {
	private String name;
	private String odate;
	private String sign;
	
	public OutCondition(String name, String odate, String sign) {
		this.name = name;
		this.odate = odate;
		this.sign = sign;
	}

	/**
	 * Defaults odate to "ODAT" and sign to "+".
	 */
	public OutCondition(String name) {
		this(name, "ODAT", "+");
	}

	public String getName() {
		return name;
	}

	public String getOdate() {
		return odate;
	}

	public String getSign() {
		return sign;
	}

	/**
	 * Only the name is shown, so a differing odate or sign does not appear.
	 */
	@Override
	public String toString() {
		return "OutCondition [name=" + name + "]";
	}

}
