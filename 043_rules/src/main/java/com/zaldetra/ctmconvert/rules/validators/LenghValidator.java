/*
 * Checks a String's length against optional bounds, where a bound of zero or less is skipped; null
 * and non-String input always pass.
 */
package com.zaldetra.ctmconvert.rules.validators;

public class LenghValidator extends RuleValidator {
	public int maxLengh;
	public int minLengh;
	
	public LenghValidator(int maxlengh, int minlengh) {
		maxLengh = maxlengh;
		minLengh = minlengh;		
	}

	@Override
	public boolean isValid(Object data) {
		
		if (data == null || !(data instanceof String)) {
			return true;
		}
		
		// Both bounds are inclusive: with maxLengh 5, a 5-character string passes and a
		// 6-character one fails.
		if (maxLengh >0 && (((String)data).length()) > maxLengh) {
			return false;
		}
		
		if (minLengh >0 && (((String)data).length()) < minLengh) {
			return false;
		}
		
		return true;
	}

	@Override
	public String getErrorMessage(Object data) {
		return null;
	}

	
}
