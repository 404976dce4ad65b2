/*
 * Splits one step option into its number, key and value. For key "s2" and value "program=ZREP",
 * the "=" matcher gives step 2, key "program" and value "ZREP". When the matcher finds no pair,
 * the whole value becomes the key and the value is empty.
 */
package com.zaldetra.ctmconvert.tws;

import java.util.Optional;

public class StepParser {

	private String key;
	private String stepKey;
	private String stepValue;

	public StepParser(String key, String value) {

		this.key = key;
		KeyValMAtcher mathcher = KeyValMAtcher.to(value, "=");

		if (mathcher.find()) {
			this.stepKey = mathcher.getKey();
			this.stepValue = mathcher.getValue();	
		} else {
			this.stepKey = value;
			this.stepValue = "";
		}
	}

	public static boolean isStepArg(String key) {		
		// The key must be a lowercase "s" followed only by digits: "s12" matches, while "S12", "s"
		// and "s1a" do not.
		return key.matches("^s\\d+$"); //$NON-NLS-1$
	}

	public static StepParser from(String key, String value) {
		
		return new StepParser(key, value);
	}

	public int getStepNumber() {
		
		String stepNumber = removeSChar(key);
		// A number too large for an int, such as "s99999999999", makes parseInt fail and gives 0.
		// The arguments parser keeps step 0 out of StepArgs.
		Integer ret = 0;
		try {
			ret = Integer.parseInt(stepNumber);
		}
		catch (NumberFormatException | NullPointerException ex) {
		}

		return ret;
	}

	private String removeSChar(String keyText) {
		// This drops the leading "s"; isStepArg guarantees that it is there.
		return keyText.substring(1);
	}

	public Optional<String> getKey() {
		return getValueOrEmpty(this.stepKey);
	}

	private Optional<String> getValueOrEmpty(String value) {
		
		// The key and value are empty only if the matcher returned null for them; the no-match
		// branch sets both.
		if (value == null) {
			return Optional.empty();
		}

		return Optional.of(value);

	}

	public Optional<String> getValue() {
		return getValueOrEmpty(this.stepValue);
	}

}
