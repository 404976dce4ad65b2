/*
 * Extracts from a string the first capturing group of the first match of a configured regex, and
 * throws NoRegexGroupMatchFoundException when nothing matches.
 */
package com.zaldetra.ctmconvert.getter;

import com.zaldetra.ctmconvert.exception.NoRegexGroupMatchFoundException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringRegexGetter extends AbstractFromStringGetter {
    private String regexPattern;

    public StringRegexGetter(String regexPattern) {
        this.regexPattern = regexPattern;
    }

    @Override
    public Object getValueImplementation(String stringValue) {
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(regexPattern);
        Matcher matcher = pattern.matcher(stringValue);
        // find matches anywhere in the string: the pattern id=(\d+) on "x id=42 y" returns "42".
        // The pattern needs at least one group, or group(1) throws.
        if(!matcher.find())
            throw new NoRegexGroupMatchFoundException(regexPattern, stringValue);

        // Return the first group match
        String retValue = matcher.group(1);
        return retValue;
    }
}
