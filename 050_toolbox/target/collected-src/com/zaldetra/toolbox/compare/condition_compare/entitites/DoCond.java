package com.zaldetra.toolbox.compare.condition_compare.entitites;

public class DoCond implements Condition{
	String name;
	String odate;
	String sign;
	
	public DoCond(String name,String odate,String sign){
		this.name = name;
		this.odate = odate;
		this.sign = sign;
	}
	/**
	 * Defaults odate to "ODAT" and sign to "+", the same defaults as OutCondition.
	 */
	public DoCond(String name){
		this.name = name;
		odate = "ODAT";
		sign = "+";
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
	 * Only the name is printed, so conditions differing in odate or sign look alike.
	 */
	@Override
	public String toString() {
		return "DoCond [name=" + name + "]";
	}
	
	
}
