package com.zaldetra.ctmconvert.vc.validationitem;

import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.util.Optional;
import java.util.Properties;

/**
 * A FieldValidationItem parses validation information required
 * to define the means to validate a field in a Control-M entity.
 *
 */
public class FieldValidationItem {
	/**
	 * Infix used in rule keys for JSON-specific rules, as in "<field>_JSON_<attribute>".
	 */
	public static final String JSON_FIELD_IDENTIFIER = "_JSON_";
	private final Properties rules;
	private final String fieldName;
	private final boolean isMPM;

	public FieldValidationItem(final boolean isMPM, final Properties rules, final String fieldName) {
		this.isMPM = isMPM;
		this.rules = rules;
		this.fieldName = fieldName;
	}

	/**
	 * Return whether the field in question has validation rules or else
	 * should be ignored.
	 *
	 * @return Whether there is a rule for the given field
	 */
	public boolean hasValidationRule() {
		// Checks only the bare field name key; the attribute keys such as "<field>_ZOS_MAX" are
		// looked up separately.
		return this.rules.containsKey(this.fieldName);
	}

	/**
	 * Return the regex pattern to use to validate a given field.
	 *
	 * @return The regex pattern for the field
	 */
	public String getPattern() {
		final String key = getFieldType("Pattern");

		return getValue(key);
	}

	/**
	 * Return the minimum size of data allowed for the given field.
	 *
	 * @return The min size
	 */
	public String getMinSize() {
		final String key = getFieldType("MIN");

		return getValue(key);
	}

	/**
	 * Return the max size of data allowed for the given field.
	 *
	 * @return The max size
	 */
	public String getMaxSize() {
		final String key = getFieldType("MAX");

		return getValue(key);
	}

	/**
	 * Return whether non-latin characters should be allowed for the given field.
	 *
	 * @return true if non-latin characters are supported for this field
	 */
	public boolean isSupportNonLatin1() {
		final String key = getFieldType("SupportNonLatin1");

		// Only an exact "Y" after trimming counts; a missing key gives false.
		return "Y".equals(getValue(key));
	}


	// Get the value of the requested field.
	private String getValue(final String field) {
		// Surrounding blanks are trimmed; an absent key gives null, so the size and pattern
		// getters can return null.
		return Optional.ofNullable(this.rules.getProperty(field)).map(String::trim).orElse(null);
	}


	/**
	 * Builds the rule key as field name + infix + attribute. The JSON infix wins only when the
	 * JSON draft setting is on and a JSON key exists for this attribute. Otherwise "_" is used for
	 * MPM and "_ZOS_" for the rest. For field "NAME" and "MAX", non-MPM gives "NAME_ZOS_MAX".
	 */
	private String getFieldType(final String fieldAttribute) {
		String fieldIdentifier;

		if (SettingsBooleanKeys.JSON_DRAFT_FORMAT.isEnabled() && hasJsonAttribute(fieldAttribute)) {
			fieldIdentifier = JSON_FIELD_IDENTIFIER;
		} else if (this.isMPM) {
			fieldIdentifier = "_";
		} else {
			fieldIdentifier = "_ZOS_";
		}

		return createKey(fieldIdentifier, fieldAttribute);
	}


	private String createKey(final String fieldIdentifier, final String fieldAttribute) {
		return this.fieldName + fieldIdentifier + fieldAttribute;
	}


	private boolean hasJsonAttribute(final String fieldAttribute) {
		final String key = createKey(JSON_FIELD_IDENTIFIER, fieldAttribute);

		return rules.containsKey(key);
	}

}
