// STAND-IN for SAP JCo (not served by any registry): only the members the SAP extractor calls.
package com.sap.conn.jco;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A table parameter: rows of named fields; the field accessors read and write the current row. */
public class JCoTable extends JCoRecord {
	private final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

	public int getNumRows() {
		return rows.size();
	}

	public void setRow(int index) {
		if (index < 0 || index >= rows.size())
			throw new IndexOutOfBoundsException("Row " + index + " of " + rows.size());
		fields = rows.get(index);
	}

	/** Adds an empty row and makes it the current one. */
	public void appendRow() {
		fields = new LinkedHashMap<String, Object>();
		rows.add(fields);
	}

	@Override
	public String toString() {
		return rows.toString();
	}
}
