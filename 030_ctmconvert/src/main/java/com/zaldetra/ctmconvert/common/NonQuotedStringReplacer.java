/*
 * Applies a regex replacement to a string but leaves single- and double-quoted spans untouched. It
 * swaps each span for a placeholder word, runs the replacement, then puts the spans back in their
 * original order.
 */
package com.zaldetra.ctmconvert.common;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacing from string that isn't from quotes only.
 */
public class NonQuotedStringReplacer
{
    public String replaceAllButQuoted(String inutpString, String regexToReplace, String replacement)
    {
        String result = inutpString;

        Pattern pattern = null;
        Matcher matcher = null;

        // The pattern is non-greedy and uses DOTALL, so each span ends at the nearest matching
        // quote, even across line breaks; a quote with no partner stays ordinary text.
        pattern = Pattern.compile("(\".*?\"|'.*?')", Pattern.DOTALL);
        matcher = pattern.matcher(result);
        String quotedParamsPlaceHolder = "bmcQuotesPlaceHolder";
        ArrayList<String> quotedParameterLst = new ArrayList<>();

        while(matcher.find())
        {
            quotedParameterLst.add(matcher.group(1));

            result = matcher.replaceFirst(quotedParamsPlaceHolder);
            matcher.reset(result);
        }

        // Example: x "x" 'x' with regex x and replacement y gives y "x" 'x'. The regex must leave
        // the placeholder word intact, because the restore step finds spans only by that word.
        result = result.replaceAll(regexToReplace, replacement);
        int quotedParameterIndex = 0;

        pattern = Pattern.compile(quotedParamsPlaceHolder);
        matcher = pattern.matcher(result);

        while(matcher.find())
        {
            // quoteReplacement keeps any $ or backslash inside a quoted span literal.
            result = matcher.replaceFirst(Matcher.quoteReplacement(quotedParameterLst.get(quotedParameterIndex++)));
            matcher.reset(result);
        }
        return result;
    }
}
