/*
 * Builder for out-conditions whose sign defaults to Sign.Add. build takes the name and odate from
 * the base builder, which throws when no name was set.
 */
package com.zaldetra.ctmconvert.common.conditions;

import java.util.Properties;

public class OutConditionBuilder extends ConditionBuilder<OutConditionBuilder> {

	/**
	 * Shortcut giving the properties of a default out-condition with the ODAT odate.
	 */
	public static Properties make(String name) {
		OutConditionBuilder conditionBuilder = new OutConditionBuilder();
		conditionBuilder.setConditionName(name);
		return conditionBuilder.build().getProperties();
	}

	private Sign sign;

	public OutConditionBuilder() {
		this.sign = Sign.Add;
	}

	public OutConditionBuilder setSign(Sign sign) {
		this.sign = sign;
		return this;
	}

	@Override
	public OutCondition build() {
		Condition condition =super.build();
		return new OutCondition(condition.getName(), condition.getOdate(), this.sign);
	}

}
