/*
 * Out-condition that adds a Sign to a condition and writes it as a SIGN property beside NAME and
 * ODATE; sign must not be null.
 */
package com.zaldetra.ctmconvert.common.conditions;

import java.util.Properties;

public class OutCondition extends Condition {

	private Sign sign;

	public OutCondition(String condName, String odate, Sign sign) {
		super(condName,odate);
		this.sign = sign;
	}

	@Override
	public Properties getProperties() {
		Properties properties = new Properties();
		properties.putAll(super.getProperties());
		properties.put("SIGN", sign.toString());
		return properties;
	}


}
