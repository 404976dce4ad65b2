/*
 * Accepts a value only if it equals a configured allowed value whose version range contains the
 * current version; null always passes.
 */
package com.zaldetra.ctmconvert.rules.validators;

import com.zaldetra.ctmconvert.rules.VersionRange;

import java.util.HashMap;

public class PermitedValuesValidator extends RuleValidator {

	private HashMap<String, VersionRange> allowedValues_Name_Version_map;

	/**
	 * Each map value is a version-range string parsed into a VersionRange once here; the version
	 * given can later be replaced through setVersion.
	 */
	public PermitedValuesValidator(HashMap<String, String> allowedValues_Name_Version_map, String version) {
		this.currentVersion = version;
		this.allowedValues_Name_Version_map = new HashMap<String, VersionRange>();
		for (String value : allowedValues_Name_Version_map.keySet()) {
			this.allowedValues_Name_Version_map.put(value, new VersionRange(allowedValues_Name_Version_map.get(value)));
		}
	}

	@Override
	public boolean isValid(Object data) {
		if (data == null) {
			return true;
		}
		// value must be in the list of the permited values.
		// see if there is a range of supported versions.
		for (String allowedValue : this.allowedValues_Name_Version_map.keySet()) {
			VersionRange ValueVersionRange = this.allowedValues_Name_Version_map.get(allowedValue);
			if (data.equals(allowedValue) && ValueVersionRange.isInRange(currentVersion)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getErrorMessage(Object data) {
		return null;
	}

}
