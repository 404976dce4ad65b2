/*
 * Builder for in-conditions that defaults to AND with no bracket. build reuses the base build for
 * name validation and odate, then adds the connector and op.
 */
package com.zaldetra.ctmconvert.common.conditions;

import java.util.Properties;

public class InConditionBuilder extends ConditionBuilder<InConditionBuilder> {

	/**
	 * Returns the properties of a default in-condition, e.g. NAME=name, ODATE=ODAT, AND_OR=AND and
	 * no OP key; a null name throws.
	 */
	public static Properties make(String name) {
		InConditionBuilder conditionBuilder = new InConditionBuilder();
		conditionBuilder.setConditionName(name);
		return conditionBuilder.build().getProperties();
	}

	private AndOr andOr;
	private Op op;

	public InConditionBuilder() {
		this.op = Op.NoOp;
		this.andOr = AndOr.AND;
	}

	public InConditionBuilder setAnd() {
		return this.setAndOr(AndOr.AND);
	}
	public InConditionBuilder setOr() {
		return this.setAndOr(AndOr.OR);
	}
	
	public InConditionBuilder setAndOr(AndOr andStr) {
		this.andOr = andStr;
		return this;
	}
	public InConditionBuilder setOp(Op op) {
		this.op = op;
		return this;
	}

	@Override
	public InCondition build() {
		Condition condition =super.build();
		return new InCondition(condition.getName(), this.andOr, condition.getOdate(), this.op);
	}
}
