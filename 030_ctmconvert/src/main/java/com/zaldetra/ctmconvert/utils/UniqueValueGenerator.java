/*
 * Hands out values unique within a named key by remembering, per key, each value returned so far
 * and adding the separator and a counter on a clash, optionally truncating so the result fits a
 * maximum length. The shorter overloads mean no limit, the configured separator, and recording the
 * result.
 */
package com.zaldetra.ctmconvert.utils;

import com.zaldetra.ctmconvert.services.settings.SettingsStringKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UniqueValueGenerator {

	private final Map<String, Set<String>> uniqueValues;
	private final String uniqueSeparator;

	public UniqueValueGenerator() {
		this(SettingsTable.instance().getProperty(SettingsStringKeys.UNIQUE_VALUE_SEPARATOR));
	}

	public UniqueValueGenerator(String separator) {
		this.uniqueSeparator = separator;
		this.uniqueValues = new HashMap<>();
	}

	public String getUniqueValue(String key, String value) {
		return getUniqueValue(key, value, 0);
	}

	public String getUniqueValue(String key, String value, int lenth) {
		return getUniqueValue(key, value, lenth, this.uniqueSeparator, true);
	}

	public String getUniqueValue(String key, String value, int maxAllowedLength, String seprator, boolean update) {
		Set<String> values = getValuesSetForKey(key);
		int count = 1;
		String toRet = value;
		// A length of zero or less means no limit.
		if (maxAllowedLength > 0 && maxAllowedLength < toRet.length()) {
			toRet = toRet.substring(0, maxAllowedLength);
		}

		while (values.contains(toRet)) {
			int valueLength = value.length();
			if (maxAllowedLength > 0) {
				// Leaves room for the suffix: with limit 8, separator "_" and count 1, 8-2=6, so
				// "ABCDEFGHIJ" becomes "ABCDEF_1".
				valueLength = maxAllowedLength - String.format("%s%d", seprator, count).length();
			}

			String finalValue = value.length() < valueLength ? value : value.substring(0, valueLength);
			toRet = String.format("%s%s%d", finalValue, seprator, count);
			count += 1;
		}

		// With update false the value is only probed, so a later call may return it again.
		if (update) {
			values.add(toRet);
		}

		return toRet;
	}

	public Set<String> getValuesSetForKey(String key) {
		return uniqueValues.computeIfAbsent(key, k -> new HashSet<>());
	}

}
