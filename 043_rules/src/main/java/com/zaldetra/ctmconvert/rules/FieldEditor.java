/*
 * Builds the output value of a target field from rules in the "Field Editor" group of a
 * RulesDataSet. generateCTMField takes the field's FORMAT_VALUE template and fills its {name}
 * placeholders from source values supplied by a SourceFieldGetter. It then applies the
 * STRING_REPLACEMENTS pairs as wildcard patterns, and falls back to the DEFAULT_VALUE rule when
 * the result is empty. A static per-field counter is shared by all instances. Two static flags
 * read the current rules through RuleManager rather than the instance's rule set.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FieldEditor {
    public static final String STRING_REPLACEMENTS_RULE_NAME = "STRING_REPLACEMENTS";
    public static final String FORMAT_VALUE_RULE_NAME = "FORMAT_VALUE";
    private static final String DEFAULT_VALUE_RULE_NAME = "DEFAULT_VALUE";
    public static final String FIELD_EDITOR_RULE_NAME = "Field Editor";
    private RulesDataSet rules = null;
    // key:CTMfieldID, value:int. counts how many times each field count was
    // requested.
    private static HashMap<String, Integer> CTMField_FieldCounter_map = new HashMap<String, Integer>();

    /**
     * Group 1 is the name between an unescaped '{' and '}', and group 2 is the literal text after
     * it, up to the next '{' or the end. For "A{x}-{y}Z" the matches are (x, "-") and (y, "Z").
     */
    private static final String REGEX_FIND_CURLY_BARRACKS = "(?<!\\\\)\\{(.+?)(?<!\\\\)}(.*?)(?=(\\{|$))";
    
    // regex metacharacters that must be escaped in the replacement source
    static final Pattern metaCharsPattern = Pattern.compile("[\\.\\\\+\\[^\\]$\\(\\)\\{\\}=!<>|:]");

    /**
     * Supplies a source value by name; a null return is treated as an empty value.
     */
    public interface SourceFieldGetter {
    	String getField (String competitorField); 
    }
    
    public FieldEditor(RulesDataSet rules) {
        this.rules = rules;
    }

    /**
     * The steps run in a fixed order: fill the template, apply the replacements, then use the
     * default. The default value is therefore never passed through the replacements. A field with
     * no FORMAT_VALUE rule yields "" without consulting its default.
     */
    public String generateCTMField(String CTMfield, SourceFieldGetter sourceFieldGetter) {
        // check if the value we are looking for exists in the rules.
        if (!rules.hasRule("", FIELD_EDITOR_RULE_NAME, CTMfield, FORMAT_VALUE_RULE_NAME)) {
            String message = "Rule Editor - can't find the field: " + CTMfield + ". in resource file.";
            ConversionLogger.getLogger().log(Level.INFO, message);
            return "";
        }

        String convertedString = replaceFormats(CTMfield, sourceFieldGetter);
        convertedString = replaceStrings(convertedString, CTMfield);
        if (convertedString.isEmpty()) {
            convertedString = getDefaultValue(CTMfield);
        }

        return convertedString;
    }
    
    /**
     * Adapts a plain map; names absent from it come back as null and become empty text in the
     * output.
     */
    public String generateCTMField(String CTMfield, final Map<String, String> fieldHash) {
    	return generateCTMField(CTMfield, new SourceFieldGetter() { 
			@Override
			public String getField(String fieldName) {
				return fieldHash.get(fieldName);
			}
		});
    }

    public String getDefaultValue(String CTMfield) {
        return rules.getStringRule("", FIELD_EDITOR_RULE_NAME, CTMfield, DEFAULT_VALUE_RULE_NAME);
    }

    /**
     * Each pair is applied in list order, so a later pair sees the output of the earlier ones. In
     * the source text '?' matches any single character and '*' matches lazily. For example, from
     * "a*b" to "X" turns "aXXb-ab" into "X-X". The target text is used as a Matcher replacement,
     * so '$' and '\' in it keep their regex meaning.
     */
    public String replaceStrings(String convertedString, String CTMField) {
        String fromVal;
        String toVal;

        // don't perform any replacements on an empty string
        if (convertedString.isEmpty()) {
            return convertedString;
        }

        ArrayList<Map.Entry<String, String>> from_to_List = rules
            .getPairsListRule("", FIELD_EDITOR_RULE_NAME, CTMField, STRING_REPLACEMENTS_RULE_NAME);

        for (Map.Entry<String, String> entry : from_to_List) {
            fromVal = entry.getKey();
            toVal = entry.getValue();
            if ((fromVal != null) && (toVal != null)) {
                
                String regExp = metaCharsPattern.matcher(fromVal).replaceAll("\\\\$0"); // Escape metachars
                regExp = regExp.replace("?", ".");
                regExp = regExp.replace("*", ".*?");
                Pattern pattern = Pattern.compile(regExp);
                Matcher matcher = pattern.matcher(convertedString);
                // replaceAll resets the matcher before replacing, so the preceding find only
                // decides whether any replacement happens.
                convertedString = matcher.find() ? 
                        matcher.replaceAll(toVal) : convertedString;
            }
        }

        return convertedString;
    }

    public String replaceFormats(String CTMfield, SourceFieldGetter sourceFieldGetter) {
        String formattedValue = rules.getStringRule("", FIELD_EDITOR_RULE_NAME, CTMfield, FORMAT_VALUE_RULE_NAME);
        String convertedString = formattedValue;

        convertedString = convertCompetitorField (CTMfield, convertedString, sourceFieldGetter);
        return convertedString;
    }

    /**
     * Returns the count before incrementing it: the first call for a field gives 0, the next gives
     * 1, and so on.
     */
    public int getFieldCount(String field) {
        int value = 0;
        if (!CTMField_FieldCounter_map.containsKey(field)) {
            CTMField_FieldCounter_map.put(field, 0);
        }

        value = CTMField_FieldCounter_map.get(field);
        CTMField_FieldCounter_map.put(field, value + 1);

        return value;
    }

    /**
     * Replaces every {x} in the formatted value with the value of the
     * competitor field x.
     * 
     * @param CTMfield
     *           the CTM field being generated
     * @param formattedValue
     *           the CTM field format, for example {ADV_Job_Name}
     * @param sourceFieldGetter
     *           supplies the competitor field values
     * @return the formatted value with the competitor fields filled in
     */
    private String convertCompetitorField (String CTMfield, String formattedValue, SourceFieldGetter sourceFieldGetter) {
	
		Pattern pattern = Pattern.compile(REGEX_FIND_CURLY_BARRACKS);
		Matcher matcher = pattern.matcher(formattedValue);
		// Text before the first '{' is kept as is, because the regex only captures text that
		// follows a placeholder. For "{x}" the prefix is "". A template with no '{' is returned
		// whole, since nothing matches.
		StringBuilder builder = new StringBuilder(formattedValue.split("\\{")[0]);
		
		while (matcher.find()) {
		    String competitorField = matcher.group(1);
		    String restAfterFormat = matcher.group(2);
		
		    String compitetorFieldValue = null;
		    compitetorFieldValue = sourceFieldGetter.getField(competitorField);
	
		    // A missing source value becomes empty text, so the placeholder simply disappears from
		    // the output.
		    if (compitetorFieldValue == null) {
		    	compitetorFieldValue = "";
		    }
	
		    builder.append(compitetorFieldValue).append(restAfterFormat);
		}
	
		return builder.toString();
    }
    
    public static final String FIELD_EDITOR_GROUP = "";
    private static final String APPEND_MESSAGE_ID = "AppendMessageID";
    private static final String APPEND_MESSAGE_TEXT = "AppendMessageText";
    
    /**
     * Reads the flag from whatever rule set RuleManager currently holds, under the group name "".
     */
    public static boolean isMessagesIdToDescription() {
    	return RuleManager.instance().getCurrentRules().getBooleanRule(FIELD_EDITOR_GROUP, APPEND_MESSAGE_ID);
    }
    
    public static boolean isMessagesTextToDescription() {
    	return RuleManager.instance().getCurrentRules().getBooleanRule(FIELD_EDITOR_GROUP, APPEND_MESSAGE_TEXT);
    }
}
