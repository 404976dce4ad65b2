/*
 * Holds the regular expressions JP1Scanner uses to classify the text ahead: unit header lines,
 * attribute lines containing "=", opening and closing brace lines, comment start and end lines,
 * and blank lines. getElementPattern, getOpenBracketsPattern, getIgnoredPattern and
 * getEndOfElementPattern compile a new Pattern on every call; the other getters return patterns
 * built once per instance. None of the patterns ignore case.
 */
package com.zaldetra.ctmconvert.jp1.readers;

import java.util.regex.Pattern;

public class Jp1UnitDefinition {

	private static final String BLANK = "\\s*";
	private static final String ANY_STRING = ".*?";
	public static final String ATRRIBUTE_VALUE = ANY_STRING + ";" + BLANK;
	public static final String COMMENT_BEGIN = "(\\t|\\s)*/\\*" + ANY_STRING;
	public static final String COMMENT_END = ANY_STRING + "\\*/" + ANY_STRING;
	private static final String OPEN_BRACKKETS = BLANK + "\\{" + BLANK;
	private static final String CLOSE_BRACKKETS = BLANK + "\\}" + BLANK;
	/**
	 * A header is "unit=" after optional blanks, ending in ";" with optional blanks to the end of
	 * the line, e.g. "unit=x;".
	 */
	private static final String UNIT_HEADER = BLANK + "unit=" + ANY_STRING + ";" + BLANK + "$";
	private static final String EMPTY_LINE = "^" + BLANK + "$";

	private Pattern unitFormat = Pattern.compile(UNIT_HEADER, Pattern.MULTILINE);
	/**
	 * Zero-width lookahead at the start of each header line; used as a delimiter, it splits input
	 * just before every unit header without consuming any text.
	 */
	private Pattern unitDelimiter = Pattern.compile("^(?=(" + unitFormat + "))", Pattern.MULTILINE);
	/**
	 * Matches any text that contains an "=".
	 */
	private Pattern AttributePattern = Pattern.compile(BLANK + ANY_STRING + "=" + ANY_STRING);
	private Pattern commentBeginPattern = Pattern.compile(COMMENT_BEGIN + ".*",
			Pattern.MULTILINE | Pattern.DOTALL);
	private Pattern commentEndPattern = Pattern.compile(COMMENT_END + ".*", Pattern.MULTILINE
			| Pattern.DOTALL);
	private Pattern EmptyLinePattern = Pattern.compile(EMPTY_LINE, Pattern.MULTILINE);

	public Pattern getElementPattern() {
		return Pattern.compile(unitFormat.toString() + ".*",
				Pattern.MULTILINE | Pattern.DOTALL);
	}

	public Pattern getOpenBracketsPattern() {
		return Pattern.compile(OPEN_BRACKKETS, Pattern.MULTILINE | Pattern.DOTALL);
	}

	public Pattern getBeginCommentPattern() {
		return this.commentBeginPattern;
	}

	public Pattern getEndCommentPattern() {
		return this.commentEndPattern;
	}

	/**
	 * A line counts as ignorable if it starts a comment, is blank, or is empty.
	 */
	public Pattern getIgnoredPattern() {
		return Pattern.compile("(" + "(" + COMMENT_BEGIN + ")|(" + EMPTY_LINE
				+ ")|(.{0})" + ")", Pattern.MULTILINE | Pattern.DOTALL);
	}

	public Pattern getEmptyLinePattern() {
		return this.EmptyLinePattern;
	}

	public Pattern getElementDelinmiterPattern() {
		return this.unitDelimiter;
	}

	/**
	 * Same shape as UNIT_HEADER but without the "$" anchor, returned as a string for
	 * Scanner.hasNext(String).
	 */
	public String getElementHeader() {
		return BLANK + "unit=" + ANY_STRING + ";" + BLANK;
	}

	public Pattern getAttributePattern() {
		return this.AttributePattern;
	}

	/**
	 * A closing brace after optional blanks, followed by anything, including further lines.
	 */
	public Pattern getEndOfElementPattern() {
		return Pattern.compile(CLOSE_BRACKKETS + ".*", Pattern.MULTILINE | Pattern.DOTALL);
	}

}
