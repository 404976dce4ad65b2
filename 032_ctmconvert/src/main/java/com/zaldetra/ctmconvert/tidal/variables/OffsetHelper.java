/*
 * Parses an offset XML fragment once, in the constructor, and answers every query by reading the
 * text of the first element with a given tag anywhere in the resulting document. Missing tags fall
 * back to defaults. isOffsetSupported combines the type check with the second-offset check, and
 * the two enums turn tag text into constants by exact string match.
 */
package com.zaldetra.ctmconvert.tidal.variables;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class OffsetHelper {
	private String offsetString;
	private static final String OPERATION_TAG = "OP1";
	private static final String OFFSET_TAG = "OFF1";
	private static final String SECOND_OFFSET_TAG = "OFF2";
	private static final String TYPE_TAG = "TYP1";
	private static final String EMPTY_STRING = "";
	private static final String NO_OFFSET = "NO_OFFSET";

	private Document document;

	public OffsetHelper(String offsetString) {
		this.offsetString = offsetString;
		parseOffset();
	}

	private void parseOffset() {
		DocumentBuilder db;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Offsets are plain XML fragments; DTDs and external entities are never needed
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			db = factory.newDocumentBuilder();
			// Assigned before parsing so that a null or empty string, or a parse that fails and is
			// only logged, still leaves a document with no children.
			document = db.newDocument();
			if (offsetString != null && !offsetString.isEmpty()) {
				document = db.parse(new InputSource(new StringReader(offsetString)));
			}
		} catch (ParserConfigurationException | IOException | SAXException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

	/**
	 * True when nothing was parsed, because a parsed fragment has at least its root element as a
	 * child.
	 */
	public boolean isEmpty() {
		return document.getChildNodes().getLength() == 0;
	}

	/**
	 * For the OP1 text, "0" gives ADD, "1" gives SUBTRACT, and anything else, including a missing
	 * tag, gives UNKNOWN.
	 */
	public OffsetOperation getOperation() {
		return OffsetOperation.toEnum(parseElementOrReturnDefaultValue(OPERATION_TAG, EMPTY_STRING));
	}

	/**
	 * getElementsByTagName searches the whole tree in document order, so a nested or repeated tag
	 * still yields its first occurrence.
	 */
	private String parseElementOrReturnDefaultValue(String tagName, String defaultValue) {
		String value = defaultValue;
		NodeList elements = document.getElementsByTagName(tagName);
		if (elements.getLength() > 0) {
			value = elements.item(0).getTextContent();
		}
		return value;
	}

	/**
	 * A missing or empty OFF1 gives 0. Text that Integer.parseInt rejects, such as "5d" or " 5",
	 * is logged and also gives 0.
	 */
	public int getOffset() {
		int offset = 0;
		try {
			String offsetContent = parseElementOrReturnDefaultValue(OFFSET_TAG, EMPTY_STRING);
			if (!offsetContent.isEmpty()) {
				offset = Integer.parseInt(offsetContent);
			}
		} catch (NumberFormatException | NullPointerException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		return offset;
	}

	public static enum OffsetOperation {
		ADD(0), SUBTRACT(1), UNKNOWN(-1);
		private Integer value;

		private OffsetOperation(int value) {
			this.value = value;
		}

		/**
		 * Compares against the integer code as text, so "0" matches ADD but "00" or "+" fall to
		 * UNKNOWN.
		 */
		public static OffsetOperation toEnum(String value) {
		    OffsetOperation operation = OffsetOperation.UNKNOWN;
			for (OffsetHelper.OffsetOperation op : OffsetHelper.OffsetOperation.values())
		    {
		        if (op.value.toString().equals(value)){
		        	operation = op;
		        }
		    }
		    return operation;
		}

		@Override
		public String toString() {
			switch (this) {
			case ADD:
				return "+";
			case SUBTRACT:
				return "-";
			case UNKNOWN:
			default:
				return "+";
			}
		}
	}

	public static enum OffsetType {
		DAYS("DAYS"), MONTH("MONTH"), CMONTH("CMONTH"), CUSTCAL("CUSTCAL"), NO_OFFSET(
		    "NO_OFFSET"), UNKNOWN("UNKNOWN");
		private String value;

		private OffsetType(String value) {
			this.value = value;
		}

		/**
		 * Case-sensitive, so "DAYS" matches but "days" gives UNKNOWN.
		 */
		public static OffsetType toEnum(String value) {
			OffsetType offsetType = OffsetType.UNKNOWN;
			for (OffsetType type : OffsetType.values()) {
				if (type.value.equals(value)) {
					offsetType = type;
				}
			}
			return offsetType;
		}
	}

	/**
	 * A fragment without TYP1, including an empty one, reports NO_OFFSET rather than UNKNOWN.
	 */
	public OffsetType getOffsetType() {
		return OffsetType.toEnum(parseElementOrReturnDefaultValue(TYPE_TAG, NO_OFFSET));
	}

	/**
	 * For example, TYP1 "DAYS" with only OFF1 is supported, while TYP1 "MONTH", or any OFF2 with
	 * text, is not.
	 */
	public boolean isOffsetSupported() {
		return isDaysOffsetOrEmptyOffset() && isSingleOffset();
	}

	private boolean isDaysOffsetOrEmptyOffset() {
		OffsetType offsetType = getOffsetType();
		return offsetType == OffsetType.DAYS || offsetType == OffsetType.NO_OFFSET;
	}

	private boolean isSingleOffset() {
		String secondOffset = parseElementOrReturnDefaultValue(SECOND_OFFSET_TAG, EMPTY_STRING);
		return secondOffset.isEmpty();
	}

	/**
	 * Any non-zero amount counts, negative included, while an unparsable OFF1 reads as 0 and so as
	 * no offset.
	 */
	public boolean hasOffset() {
		return getOffset() != 0;
	}
}
