/*
 * Serves report and discovery rows as a read-only DefaultTableModel. Each column's class is taken
 * from its data, so a row sorter compares values by their type.
 */
package com.zaldetra.ctmconvert.base.table;

import javax.swing.table.DefaultTableModel;

/**
 * The table model of the report and discovery tables: rows of values under column names, not editable.
 */
public class BaseTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;

	public BaseTableModel(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	@Override
	public Class<?> getColumnClass(int column) {
		// the class of the column's first value, so numbers sort as numbers
		for (int row = 0; row < getRowCount(); row++) {
			Object value = getValueAt(row, column);
			// Null cells are skipped. An empty or all-null column reports Object.
			if (value != null) {
				return value.getClass();
			}
		}
		return Object.class;
	}
}
