/*
 * Accepts a value only if it is a String that a mail-address BaseFieldValidator accepts, so null
 * and other types are rejected; error text comes from that validator.
 */
package com.zaldetra.ctmconvert.rules.validators;

import com.zaldetra.ctmconvert.base.BaseFieldValidator;

public class EmailValidator extends RuleValidator {
	BaseFieldValidator validator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.MAIL_ADDRESS);
	
	@Override
	public boolean isValid(Object data) {
		boolean toRet = false;
		
		if (data instanceof String) {
			toRet = validator.isValid((String)data);
		}
		
		return toRet;
	}

	@Override
	public String getErrorMessage(Object data) {
		return validator.getErrorMessage();
	}

}
