package com.zaldetra.ctmconvert.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * Rows may differ in length; Ncolumns is the size of the widest row added, so a shorter row has no
 * cell past its own size.
 */
public class Table implements Serializable {

	private static final long serialVersionUID = -3201515432421062187L;
	private Vector<Vector<String>> table;
	private int Nrows;
	private int Ncolumns;

	public Table() {
		init();
	}

	public Table(Table t) {
		init();
		for (int i = 0; i < t.getRowCount(); i++) {
			Vector<String> row = new Vector<String>();
			for (int j = 0; j < t.getRows().get(i).size(); j++) {
				row.add(t.getValueAt(i, j));
			}
			addRow(row);
		}
	}

	public Table(TableModel t) {
		init();
		for (int i = 0; i < t.getRowCount(); i++) {
			Vector<String> row = new Vector<String>();
			for (int j = 0; j < t.getColumnCount(); j++) {
				// Each TableModel cell must be a String or null, or the cast throws
				// ClassCastException.
				row.add((String) t.getValueAt(i, j));
			}
			addRow(row);
		}
	}

	// each element in the ArrayList data is one row in the table
	public Table(final ArrayList<String> data) {
		// Each string becomes a one-column row, so a list of 3 strings gives 3 rows and 1 column.
		init();
		for (int i = 0; i < data.size(); i++) {
			Vector<String> row = new Vector<String>();
			row.add(data.get(i));
			addRow(row);
		}
	}

	public void init() {
		table = new Vector<Vector<String>>();
		Nrows = 0;
		Ncolumns = 0;

	}

	public int getColumnCount() {
		return Ncolumns;
	}

	public int getRowCount() {
		return Nrows;
	}

	public String getValueAt(final int row, final int column) {
		return table.get(row).elementAt(column);
	}

	/**
	 * adds a row to the table
	 * 
	 * @param row
	 *            Vector of strings to be added
	 */
	public void addRow(Vector<String> row) {

		// The column count only grows: adding rows of 2 cells and then 3 cells gives 3 columns.
		if (row.size() > Ncolumns) {
			Ncolumns = row.size();
		}
		table.add(row);
		Nrows++;
	}

	/**
	 * adds a row to the table
	 * 
	 * @param data
	 *            array of strings to be added
	 */
	public void addRow(final String... data) {
		Vector<String> row = new Vector<String>();
		for (String item : data) {
			row.add(item);
		}
		addRow(row);
	}

	/**
	 * 
	 * @return the rows of the table as vector of vector of string
	 */
	public Vector<Vector<String>> getRows() {
		// This is the live backing vector; rows added through it are not counted in Nrows or
		// Ncolumns.
		return table;
	}

	/**
	 * adds a row to the table
	 * 
	 * @param colomnList
	 *            list of strings to be added
	 */
	public void addRow(final ArrayList<String> colomnList) {
		Vector<String> row = new Vector<String>();
		for (String item : colomnList) {
			row.add(item);
		}
		addRow(row);
	}

	@Override
	public String toString() {
		StringBuilder buider = new StringBuilder();
		for (int i = 0; i < getRowCount(); i++) {
			buider.append("{");
			if (hasValueAt(i, 0)) {
				buider.append(getValueAt(i, 0));
			}
			for (int j = 1; j < getColumnCount(); j++) {
				if (hasValueAt(i, j)) {
					buider.append("," + getValueAt(i, j));
				}
			}
			buider.append("}");
		}
		return buider.toString();
	}

	public boolean hasValueAt(final int row, final int column) {
		boolean ret = true;
		// Bounds are the row count and the length of the given row.
		if (!(row >= 0 && row < getRowCount() && column >= 0 && column < table.get(row).size())) {
			ret = false;
		}
		return ret;
	}

	public String[][] to2DArray() {
		String[][] ret = new String[Nrows][Ncolumns];
		for (int i = 0; i < getRowCount(); i++) {
			for (int j = 0; j < getColumnCount(); j++) {
				if (hasValueAt(i, j)) {
					ret[i][j] = getValueAt(i, j);
				}
			}
		}
		return ret;
	}

	/**
	 * The copy has new row vectors but holds the same String objects.
	 */
	public Table copy() {

		return new Table(this);
	}

}
