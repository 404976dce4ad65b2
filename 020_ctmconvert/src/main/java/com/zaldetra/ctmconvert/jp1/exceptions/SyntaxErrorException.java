package com.zaldetra.ctmconvert.jp1.exceptions;

/**
 * Unchecked, so parsers can throw it without declaring it. Example message: "syntax error after
 * line 5,lastline read: x".
 */
public class SyntaxErrorException extends RuntimeException {

	/** Serial Version UID */
	private static final long serialVersionUID = 4274409368172753401L;

	/**
	 * Class Constructor
	 * @param lineNumber line number
	 * @param strLine last line read
	 */
	public SyntaxErrorException(int lineNumber , String strLine) {
		super("syntax error after line " + lineNumber + ",lastline read: " + strLine);
	}
}
