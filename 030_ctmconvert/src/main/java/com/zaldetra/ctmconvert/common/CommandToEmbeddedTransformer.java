/*
 * Rewrites %%NAME references in a command line into shell variable syntax, ${NAME} when not on
 * Windows or %NAME% on Windows.
 */
package com.zaldetra.ctmconvert.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Translate command line to variable / embedded string according to operation system
 */
public class CommandToEmbeddedTransformer {

	public String cmdlineToEmbeddedString(String resolvedCmdString, boolean isWindows) {
		String result = "";

		// quoteReplacement escapes the dollar sign so that the output gets a literal $ in front of
		// {$1}.
		String replacementString = Matcher.quoteReplacement("$") + "{$1}";
		String variableNegativePatternDefaultValue = ".";
		// A name runs until a dot, a space or any listed punctuation character; one trailing dot
		// is consumed, so "%%JOB.log" becomes "${JOB}log".
		Pattern autoeditPattern = Pattern.compile("(?:%%)([^\\" + variableNegativePatternDefaultValue  + " <>\\[\\]{}\\(\\)=;`~|:?+\\-*\\/&^#@!,\"%']+)(?:\\" + variableNegativePatternDefaultValue  + ")?",
				Pattern.MULTILINE | Pattern.DOTALL);

		Matcher autoeditMatcher = autoeditPattern.matcher(resolvedCmdString);

		if (isWindows) {
			replacementString = "%$1%";
		}

		result = autoeditMatcher.replaceAll(replacementString);

		return result;
	}
}
