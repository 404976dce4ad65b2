// STAND-IN for SAP JCo (not served by any registry): only the members the SAP extractor calls.
package com.sap.conn.jco;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Named fields of an RFC parameter list, structure or table row. Values keep the ABAP type of their field:
 * date fields (DATS) are java.util.Date, time fields (TIMS) are java.util.Date of the time of day, integer
 * fields (INT4) are Integer, all other fields are String. A field never set reads as its initial value
 * (null date, 0, empty string).
 */
public class JCoRecord {
	static final Set<String> DATE_FIELDS = Set.of("SDLSTRTDT", "LASTSTRTDT", "FROM_DATE", "TO_DATE", "SDLDATE", "STRTDATE", "ENDDATE");
	static final Set<String> TIME_FIELDS = Set.of("SDLSTRTTM", "LASTSTRTTM", "SDLTIME", "STRTTIME", "ENDTIME");
	static final Set<String> INT_FIELDS = Set.of("STEPCOUNT", "LINCT", "LINSZ");

	protected Map<String, Object> fields = new LinkedHashMap<String, Object>();
	private final Map<String, JCoRecord> children = new LinkedHashMap<String, JCoRecord>();

	public void setValue(String name, Object value) {
		fields.put(name, toFieldType(name, value));
	}

	public Object getValue(String name) {
		if (fields.containsKey(name))
			return fields.get(name);
		if (DATE_FIELDS.contains(name) || TIME_FIELDS.contains(name))
			return null;
		if (INT_FIELDS.contains(name))
			return Integer.valueOf(0);
		// A name that is no field of the record reads as an empty string in this stub, while JCo
		// throws for an unknown field name.
		return "";
	}

	public String getString(String name) {
		Object value = getValue(name);
		return value == null ? "" : value.toString();
	}

	public JCoStructure getStructure(String name) {
		// Any name yields a new structure here; JCo throws for a name that is no structure field.
		return (JCoStructure) children.computeIfAbsent(name, n -> new JCoStructure());
	}

	public JCoTable getTable(String name) {
		return (JCoTable) children.computeIfAbsent(name, n -> new JCoTable());
	}

	/** Text values of the data file are turned into the type of their field. */
	static Object toFieldType(String name, Object value) {
		if (!(value instanceof String))
			return value;
		String text = ((String) value).trim();
		try {
			if (DATE_FIELDS.contains(name))
				return text.isEmpty() || text.equals("00000000") ? null : new SimpleDateFormat("yyyyMMdd").parse(text);
			if (TIME_FIELDS.contains(name))
				return text.isEmpty() ? null : new SimpleDateFormat("HHmmss").parse(text);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Field " + name + ": value '" + text + "' is not of the field's type");
		}
		if (INT_FIELDS.contains(name))
			return text.isEmpty() ? Integer.valueOf(0) : Integer.valueOf(text);
		return value;
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
