/*
 * Reads JP1 unit definitions from a stream. It uses the regular expressions of a Jp1UnitDefinition
 * to tell unit headers, attribute lines, brace lines, comments and blank lines apart. The
 * scanner's normal delimiter is a single CR or LF, so each pattern test looks at one line.
 * hasNextUnit and hasNextEndOfUnit swap in lookahead delimiters to test text that spans several
 * lines, then restore the old delimiter. Reads go through getNextLine, which counts the line and
 * then skips the comment and blank lines that follow, sending comments to the CommentHandler.
 * Callers walk nested units by alternating hasNextUnit, readNextUnit and
 * hasNextEndOfUnit/skipCloseBrackets.
 */
package com.zaldetra.ctmconvert.jp1.readers;

import com.zaldetra.ctmconvert.jp1.exceptions.SyntaxErrorException;
import com.zaldetra.ctmconvert.utils.Pair;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * This class provides a scanner for parsing JP1 content.
 *
 *
 */
public class JP1Scanner implements AutoCloseable {

	@FunctionalInterface
	public static interface CommentHandler {
		public void handleComment(String comment);
	}

	public static class EmptyCommentHandler implements CommentHandler {
		@Override
		public void handleComment(String comment) {
		}
	}

	private final Scanner scanner;
	/**
	 * Matches a line holding only an opening brace, which is consumed right after a unit header.
	 */
	private static final String OPEN_BRACKKETS = "\\s*\\{\\s*";

	private int currentLineNumber;
	private final StringBuilder hasRead;
	private String currentLine;
	private final Jp1UnitDefinition elementDefinition;
	private CommentHandler commentHandler;

	public JP1Scanner(InputStream inputStream, String charSet) throws FileNotFoundException {
		scanner = new Scanner(inputStream, charSet);
		scanner.useDelimiter("[\r\n]");
		hasRead = new StringBuilder();
		elementDefinition = new Jp1UnitDefinition();
		commentHandler = new EmptyCommentHandler();
	}

	public void setCommentHandler(CommentHandler commentHandler) {
		// A null handler is ignored and the current one is kept; at first that is an
		// EmptyCommentHandler, which discards comments.
		if (commentHandler != null) {
			this.commentHandler = commentHandler;
		}
	}

	@Override
	public void close() {
		scanner.close();
	}

	public String handleComment() {
		Pattern beginCommentPattern = elementDefinition.getBeginCommentPattern();
		Pattern endCommentPattern = elementDefinition.getEndCommentPattern();
		String comment = "";
		boolean retVal = scanner.hasNext(beginCommentPattern);
		if (retVal) {
			retVal = scanner.hasNext(endCommentPattern);
			if (retVal) {
				comment = scanner.nextLine();
				currentLineNumber++;
				commentHandler.handleComment(comment);
			} else {
				// If input ends inside a comment, hasNext stays false and the next nextLine throws
				// NoSuchElementException.
				while (!scanner.hasNext(endCommentPattern)) {
					comment = scanner.nextLine();
					currentLineNumber++;
					commentHandler.handleComment(comment);
				}
				if (scanner.hasNext(endCommentPattern)) {
					comment = scanner.nextLine();
					currentLineNumber++;
					commentHandler.handleComment(comment);
				}
			}
		}
		return comment;
	}

	/**
	 * The unit delimiter splits only before header lines, so the token tested here runs from the
	 * current position up to the next header. The test passes when that text starts with a unit
	 * header, or when it consists only of an opening brace and blanks.
	 */
	public boolean hasNextUnit() {
		Pattern oldDelimiter = scanner.delimiter();
		Pattern unitDelimiter = elementDefinition.getElementDelinmiterPattern();
		scanner.useDelimiter(unitDelimiter);
		Pattern unitPattern = elementDefinition.getElementPattern();
		Pattern openBracketsPattern = elementDefinition.getOpenBracketsPattern();
		boolean ret = scanner.hasNext(unitPattern);
		if (!ret) {
			ret = scanner.hasNext(openBracketsPattern);
		}
		// Restoring the line delimiter keeps later line-by-line tests working on single lines.
		scanner.useDelimiter(oldDelimiter);
		return ret;
	}

	/**
	 * Returns the trimmed header line, or "" when no unit follows or the next line is not a
	 * header.
	 */
	public String readNextUnitHeader() {
		String unitHeader = "";
		if (hasNextUnit()) {
			unitHeader = readUnitHeader();
		}
		unitHeader = unitHeader.trim();
		return unitHeader;
	}

	private String readUnitHeader() {
		String headerPattern = elementDefinition.getElementHeader();
		if (scanner.hasNext(headerPattern)) {
			String header = getNextLine();
			// A following line that holds only "{" is consumed as well, so attribute reading
			// starts on the first attribute.
			if (scanner.hasNext(OPEN_BRACKKETS)) {
				readNextLine();
			}
			return header;
		}
		return "";
	}

	/**
	 * Any line containing "=" counts as an attribute line.
	 */
	public boolean hasNextAttribute() {
		return scanner.hasNext(elementDefinition.getAttributePattern());
	}

	public String readNextLine() {
		return getNextLine();
	}

	/**
	 * Each meaningful read passes through here. It keeps the line as currentLine for error
	 * reports, counts it, and skips any comment or blank lines after it, so the next pattern test
	 * sees real content.
	 */
	private String getNextLine() {
		currentLine = scanner.nextLine();
		currentLineNumber++;
		skipIgnoredLines();
		return currentLine;
	}

	/**
	 * Each pass consumes at most one comment block and one empty line, and the loop stops at a
	 * unit header or the end of input. Returns whether anything was skipped.
	 */
	public boolean skipIgnoredLines() {
		boolean enterLoop = false;
		Pattern ignoredLinePattern = elementDefinition.getIgnoredPattern();
		while (scanner.hasNext(ignoredLinePattern) && !scanner.hasNext(elementDefinition.getElementPattern())) {
			handleComment();
			handleEmptyLine();
			enterLoop = true;
		}
		return enterLoop;
	}

	/**
	 * Consumes the next line only if it is blank or zero-length, and returns the length of that
	 * consumed line as text, e.g. "0" for an empty line or "2" for two spaces.
	 */
	public String handleEmptyLine() {
		String emptyLine = "-1";
		boolean hasNoCharacter = false;
		Pattern emptyLinePattern = elementDefinition.getEmptyLinePattern();
		boolean hasNexEmptyLine = scanner.hasNext(emptyLinePattern);
		if (!hasNexEmptyLine) {
			hasNoCharacter = scanner.hasNext(Pattern.compile(".{0}"));
		}
		if (hasNoCharacter || hasNexEmptyLine) {
			emptyLine = scanner.nextLine();
			currentLineNumber++;
		}
		return String.valueOf(emptyLine.length());
	}

	/**
	 * True when the next non-blank text begins with "}". The lookahead delimiter lets the tested
	 * token span several lines.
	 */
	public boolean hasNextEndOfUnit() {
		return scannerHasNextPattern(elementDefinition.getEndOfElementPattern());
	}

	private boolean scannerHasNextPattern(Pattern pattern) {
		Pattern oldDelimiter = scanner.delimiter();
		Pattern delimitedPattern = delimitedPattern(pattern);
		scanner.useDelimiter(delimitedPattern);
		boolean ret =  scanner.hasNext(pattern);
		scanner.useDelimiter(oldDelimiter);
		return ret;
	}

	private Pattern delimitedPattern(Pattern attributePattern) {
		// Builds a zero-width delimiter at the start of each line where the pattern begins, so
		// input splits before such lines without losing any characters.
		return Pattern.compile("^(?=(" + attributePattern + ").*?)", Pattern.MULTILINE);
	}

	/**
	 * Consumes and returns the closing-brace line, along with any comment or blank lines after it;
	 * returns "" without reading when no brace is next.
	 */
	public String skipCloseBrackets() {
		String ret = "";
		if (hasNextEndOfUnit()) {
			ret = getNextLine();
		}
		return ret;
	}

	/**
	 * Collects pairs until a closing brace or the next unit header is ahead, so a nested unit's
	 * attributes never land in its parent. Each logical attribute loses one final ";", is split at
	 * its first "=", and both sides are trimmed. For example, '  name="a=b";' gives the pair
	 * (name, a=b).
	 */
	public List<Pair<String, String>> readNextAttributes() {
		List<Pair<String, String>> attributes = new ArrayList<>();
		while(!hasNextEndOfUnit() && !hasNextUnit() ) {
			String attributeLine = getAttributeLine();
			if(attributeLine.endsWith(";")) {
				attributeLine=attributeLine.substring(0,attributeLine.length()-1);
			}
			if(attributeLine.contains("=")) {
				String[] args=attributeLine.split("=",2);
				String key=args[0].trim();
				String value=args[1].trim();
				// Removes at most one leading and one trailing double quote, each on its own, so
				// "\"abc" becomes "abc".
				value=value.replaceAll("^\"|\"$", "");
				attributes.add(new Pair<>(key,value));
			}
		}
		return attributes;
	}

	private StringBuilder teAttributeParse(String nextLine) {
		StringBuilder stringbuilder = new StringBuilder();
		// (?s) lets .*? run across the newlines joined into a multi-line value.
		String DOT_MATCHS_ALL="(?s)";
		// The value ends only at a '";' that is not preceded by "#", so a quote written as #"
		// inside the value does not close it.
		String tePattern=DOT_MATCHS_ALL+"\\s*te=\".*?[^#]\";";
		try {
			StringBuilder nextLineBuilder = new StringBuilder(nextLine);
			while (!nextLineBuilder.toString().matches(tePattern)) {
					nextLineBuilder.append("\n").append(getNextLine());
			}
			nextLine = nextLineBuilder.toString();
		}catch (NoSuchElementException e){
			// Running out of input before the value closes is reported as a syntax error at the
			// current line number.
			throw new SyntaxErrorException(getCurrentLineNumber(), nextLine);
		}
		if (nextLine.matches(tePattern)) {
			stringbuilder.append(nextLine);
		}
		return stringbuilder;
	}

	/**
	 * Reads one logical attribute. A te= line goes through teAttributeParse. Any other line keeps
	 * adding lines, joined by "\n", until one ends with ";" (trailing blanks allowed) or input
	 * runs out. A next line that is not an attribute throws SyntaxErrorException; this is how a
	 * stray line inside a unit is reported.
	 */
	private String getAttributeLine() {
		StringBuilder stringbuilder = new StringBuilder();
		if (hasNextAttribute()) {
			String nextLine = getNextLine();
			// Only an attribute named exactly "te", with optional leading blanks, takes the quoted
			// multi-line path.
			if (nextLine.matches("\\s*te=.*")) {
				stringbuilder=teAttributeParse(nextLine);
			} else {
				stringbuilder.append(nextLine);
				while (!nextLine.matches(".*;\\s*$") && scanner.hasNext()) {
					nextLine = getNextLine();
					stringbuilder.append("\n").append(nextLine);
				}
			}
			return stringbuilder.toString();
		}
		throw new SyntaxErrorException(getCurrentLineNumber(), getLastLineRead());
	}

	public boolean isEndOfFile() {
		return !scanner.hasNext();
	}

	/**
	 * Returns null when no unit follows. Otherwise it builds a JP1Unit from the parsed header and
	 * the attributes read before the first nested unit or closing brace; nested units are left for
	 * later calls.
	 */
	public JP1Unit readNextUnit() {
		JP1Unit unit = null;
		if (hasNextUnit()) {
			String unitHeaderLine = readNextUnitHeader();
			UnitHeaderExtractor unitHeaderExtractor = new UnitHeaderExtractor(unitHeaderLine);
			UnitHeader unitHeader = unitHeaderExtractor.extract();
			unit = new JP1Unit(unitHeader);
			unit.addAllAttributes(readNextAttributes());
			return unit;
		}
		return unit;
	}

	/**
	 * Counts every line consumed so far, including comment and blank lines.
	 */
	public int getCurrentLineNumber() {
		return currentLineNumber;
	}

	/**
	 * Only reads through getNextLine update this, so comment or blank lines skipped on their own
	 * never replace it.
	 */
	public String getLastLineRead() {
		return currentLine;
	}

	@Override
	public String toString() {
		return hasRead.toString();
	}


}
