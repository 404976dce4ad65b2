/*
 * In-condition that adds an AND/OR connector and an optional parenthesis marker to a condition. It
 * converts to and from a Properties map with keys NAME, ODATE, AND_OR and OP. Op strings are
 * parsed leniently, and the OP key is written only when a real bracket is set, so NoOp round-trips
 * as an absent key.
 */
package com.zaldetra.ctmconvert.common.conditions;

import java.util.Properties;

public class InCondition extends Condition {

	static final String OPEN_BRACKET = "(";
	static final String CLOSE_BRACKET = ")";

	private String andOr;
	private Op op;

	/**
	 * Leaves op null; hasOp treats null the same as NoOp.
	 */
	public InCondition(String condName, String andStr, String odate) {
		super(condName, odate);
		this.andOr = andStr;
	}

	public InCondition(String condName, String andStr, String odate, Op op) {
		this(condName, andStr, odate);
		this.setOp(op);
	}

	public InCondition(String condName, String andStr, String odate, String op) {
		this(condName, andStr, odate);
		this.setOp(op);
	}

	public InCondition(String condName, AndOr andOr, String odate, Op op) {
		this(condName, andOr.toString(), odate, op);
	}

	public String getAndOr() {
		return andOr;
	}

	public void setAndOr(String andOr) {
		this.andOr = andOr;
	}

	public Op getOp() {
		return op;
	}

	public void setOp(Op op) {
		this.op = op;
	}

	public void setOp(String op) {
		this.op = getOpFromString(op);
	}

	/**
	 * Trims before comparing, so " ( " gives Open; null, empty or any other text gives NoOp.
	 */
	private Op getOpFromString(String op) {
		if (op == null) 		return Op.NoOp;
		if (op.trim().equals(CLOSE_BRACKET))	return Op.Close;
		if (op.trim().equals(OPEN_BRACKET))	return Op.Open;
		return Op.NoOp;
	}

	@Override
	public Properties getProperties() {
		Properties properties = new Properties();
		properties.putAll(super.getProperties());
		properties.put("AND_OR", this.andOr);
		if (hasOp()) {
			properties.put("OP", this.op.toString());
		}
		return properties;
	}

	public boolean hasOp() {
		return op != null && !op.equals(Op.NoOp);
	}

	/**
	 * NAME, ODATE and AND_OR must all be present, or UnMatchPropertiesException is thrown. OP may
	 * be missing, and then it parses to NoOp.
	 */
	public static InCondition createInCondition(Properties properties)
			throws UnMatchPropertiesException {
		String condName = properties.getProperty("NAME");
		String odate = properties.getProperty("ODATE");
		String andOr = properties.getProperty("AND_OR");
		String op = properties.getProperty("OP");
		if (condName != null && odate != null && andOr != null) {
			return new InCondition(condName, andOr, odate, op);
		}
		throw new UnMatchPropertiesException();
	}

	public static class UnMatchPropertiesException extends Exception {}

	@Override
	public String toString() {
		return "InCondition [andOr=" + andOr + ", op=" + op + ", toString()=" + super.toString() + "]";
	}
}
