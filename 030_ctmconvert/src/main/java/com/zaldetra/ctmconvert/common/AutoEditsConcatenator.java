/*
 * Scans the text with the given reference pattern, copying the text between matches unchanged.
 * Each match is appended either as written or as the replacer's result. After a match, %%. is
 * inserted when the next character is a letter, digit or underscore, or starts another reference.
 */
package com.zaldetra.ctmconvert.common;

import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks where a variable reference is directly followed by another reference or by a character
 * that could continue a variable name, by putting the concatenation operator %%. there, so
 * "^A^^B^x" becomes "^A^%%.^B^%%.x" and later "%%A%%.%%B%%.x". The pattern finds one
 * reference; its group 1 is the text handed to a replacer.
 */
public class AutoEditsConcatenator {

	private static final String CONCATENATION = "%%.";

	private final Pattern variablePattern;

	public AutoEditsConcatenator(Pattern variablePattern) {
		this.variablePattern = variablePattern;
	}

	/**
	 * The references stay as written; only the operator is inserted.
	 */
	public String concat(String text) {
		return concat(text, null);
	}

	/**
	 * Each reference is replaced by replacer(group 1). The operator follows a replacement only
	 * when it is a variable (starts with %%).
	 */
	public String concat(String text, UnaryOperator<String> replacer) {
		if (text == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		Matcher matcher = variablePattern.matcher(text);
		int position = 0;
		while (matcher.find()) {
			result.append(text, position, matcher.start());
			// With a replacer, the pattern must have capturing group 1.
			String reference = replacer == null ? matcher.group() : replacer.apply(matcher.group(1));
			result.append(reference);
			position = matcher.end();
			// With a replacer, a result not starting with %% is plain text and gets no operator;
			// for example, a reference replaced by 5 and followed by x gives 5x.
			boolean isVariable = replacer == null || reference.startsWith("%%");
			// Nothing is added after a reference that ends the text.
			if (isVariable && position < text.length() && continuesName(text, position)) {
				result.append(CONCATENATION);
			}
		}
		result.append(text.substring(position));
		return result.toString();
	}

	private boolean continuesName(String text, int position) {
		char next = text.charAt(position);
		if (Character.isLetterOrDigit(next) || next == '_') {
			return true;
		}
		Matcher following = variablePattern.matcher(text);
		// find(position) resets the matcher and searches from there; only a match that starts
		// exactly at position counts as a following reference.
		return following.find(position) && following.start() == position;
	}
}
