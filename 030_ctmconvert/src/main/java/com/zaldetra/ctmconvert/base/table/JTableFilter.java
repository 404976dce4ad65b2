/*
 * Keeps, per model column, the set of values to show and builds from them one row filter on a
 * TableRowSorter installed on the table. A row shows only when its value in every filtered column
 * is in that column's set. Every change rebuilds the whole row filter and then notifies listeners.
 * modelChanged must be called after the table gets a new model: it drops all filters and installs
 * a new sorter over that model.
 */
package com.zaldetra.ctmconvert.base.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * The filter of a JTable: a row sorter on the table shows the rows whose values are kept in every filtered column.
 */
public class JTableFilter implements ITableFilter<JTable> {
	private final JTable table;
	/**
	 * Only columns that are actually narrowed have an entry, because choosing every value removes
	 * the entry; this is what isFiltered tests.
	 */
	private final Map<Integer, Set<Object>> filters = new HashMap<>();
	private final Set<IFilterChangeListener> listeners = new LinkedHashSet<>();
	private TableRowSorter<TableModel> sorter;

	public JTableFilter(JTable table) {
		this.table = table;
		modelChanged(table.getModel());
	}

	@Override
	public JTable getTable() {
		return table;
	}

	@Override
	public Collection<Object> getDistinctColumnItems(int column) {
		Set<Object> items = new LinkedHashSet<>();
		TableModel model = table.getModel();
		for (int row = 0; row < model.getRowCount(); row++) {
			items.add(model.getValueAt(row, column));
		}
		return items;
	}

	@Override
	public Collection<Object> getFilterState(int column) {
		Set<Object> kept = filters.get(column);
		// A copy, so callers can change the result without touching the stored filter.
		return kept == null ? getDistinctColumnItems(column) : new LinkedHashSet<>(kept);
	}

	@Override
	public boolean isFiltered(int column) {
		return filters.containsKey(column);
	}

	@Override
	public void apply(int column, Set<Object> items) {
		// Choosing every value, for example all of A, B and C, removes the column's entry rather
		// than storing it. An empty set is stored, and it hides every row.
		if (items == null || items.containsAll(getDistinctColumnItems(column))) {
			filters.remove(column);
		} else {
			filters.put(column, new HashSet<>(items));
		}
		applyFilters();
	}

	@Override
	public void clear() {
		filters.clear();
		applyFilters();
	}

	@Override
	public void modelChanged(TableModel model) {
		filters.clear();
		sorter = new TableRowSorter<>(model);
		// The new sorter also starts with no sort keys, so any sorting the user had set is
		// dropped.
		table.setRowSorter(sorter);
		applyFilters();
	}

	private void applyFilters() {
		List<RowFilter<TableModel, Integer>> rowFilters = new ArrayList<>();
		for (Map.Entry<Integer, Set<Object>> filter : filters.entrySet()) {
			final int column = filter.getKey();
			final Set<Object> kept = filter.getValue();
			rowFilters.add(new RowFilter<TableModel, Integer>() {
				@Override
				public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
					// Reads the model row given by the entry's identifier, so the result does not
					// depend on the current sort order.
					return kept.contains(entry.getModel().getValueAt(entry.getIdentifier(), column));
				}
			});
		}
		// Null removes the row filter when no column is filtered.
		sorter.setRowFilter(rowFilters.isEmpty() ? null : RowFilter.andFilter(rowFilters));
		// Iterates over a copy so that a listener may add or remove listeners while being
		// notified.
		for (IFilterChangeListener listener : new ArrayList<>(listeners)) {
			listener.filterChanged(this);
		}
	}

	@Override
	public void addChangeListener(IFilterChangeListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeChangeListener(IFilterChangeListener listener) {
		listeners.remove(listener);
	}
}
