/*
 * Splits a reference shaped as name, name.format, name.id or name.id.format into three parts once,
 * in the constructor. Absent parts are left as empty strings.
 */
package com.zaldetra.ctmconvert.tidal.variables;

public class VariableDetails {
	private static final String ID_PATTERN = "\\d+";
	private static final String FORMAT_PATTERN = "\\..*";
	private static final String ID_AND_FORMAT = ID_PATTERN + FORMAT_PATTERN;
	private static final String DOT_PATTERN = "\\.";

	private String name;
	private String id;
	private String format;
	private final String variableReference;

	public VariableDetails(String variableReference) {
		this.variableReference = variableReference;
		parseVariableParts();
	}

	private void parseVariableParts() {
		final int DOES_NOT_EXIST = -1;
		if (variableReference.indexOf(".") == DOES_NOT_EXIST) {
			hasOnlyOnePart();
		} else {
			hasTwoOrThreeParts();
		}
	}

	private void hasOnlyOnePart() {
		init(variableReference, "", "");
	}

	private void init(String name, String id, String format) {
		this.name = name;
		this.id = id;
		this.format = format;
	}

	private void hasTwoOrThreeParts() {
		final int AFTER_FIRST_DOT = 1;
		final int SPLIT_ON_FIRST_DOT = 2;
		// The split limit of 2 keeps the trailing empty string, so "A." gives an empty rest that
		// matches neither ID pattern and leaves the format empty.
		String[] variableReferenceParts = variableReference.split(DOT_PATTERN, SPLIT_ON_FIRST_DOT);
		// The choice depends on the text after the first dot. "JobDate.12.mm/dd" has rest
		// "12.mm/dd" and takes all three parts, "A.12" gives a name and an ID, and "SysDate.mm/dd"
		// or "A.12x" keep the rest as the format.
		if (variableReferenceParts[AFTER_FIRST_DOT].matches(ID_AND_FORMAT)) {
			hasNameAndIdAndFormat();
		} else if (variableReferenceParts[AFTER_FIRST_DOT].matches(ID_PATTERN)) {
			hasNameAndId(variableReferenceParts);
		} else {
			hasNameAndFormat(variableReferenceParts);
		}
	}

	private void hasNameAndIdAndFormat() {
		final int SPLIT_FIRST_TWO_DOTS = 3;
		final int NAME = 0;
		final int ID = 1;
		final int FORMAT = 2;
		// A limit of 3 keeps later dots inside the format, so "A.1.x.y" gives format "x.y".
		String[] variableReferenceParts = variableReference.split(DOT_PATTERN, SPLIT_FIRST_TWO_DOTS);
		init(variableReferenceParts[NAME], variableReferenceParts[ID], variableReferenceParts[FORMAT]);
	}

	private void hasNameAndFormat(String[] variableReferenceParts) {
		final int NAME = 0;
		final int FORMAT = 1;
		this.name = variableReferenceParts[NAME];
		this.id = "";
		this.format = variableReferenceParts[FORMAT];
	}

	private void hasNameAndId(String[] variableReferenceParts) {
		final int NAME = 0;
		final int ID = 1;
		this.name = variableReferenceParts[NAME];
		this.id = variableReferenceParts[ID];
		this.format = "";
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	/**
	 * An all-digit ID too large for int, such as "99999999999", also fails to parse and becomes 0.
	 */
	public int getIdAsInt() {
		int id = 0; 
		try {
			id = Integer.parseInt(getId());
		} catch (NumberFormatException e) {
			id = 0;	// Return the integer 0 if the id is not a integer string (e.g. an empty string or "aff")
		}
		return id;
	}

	public String getFormat() {
		return format;
	}
	
	public String getVariableReference() {
		return variableReference;
	}
}
