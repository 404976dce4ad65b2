/*
 * Links a table with its column popup and header renderer; every column argument is a model index.
 * apply and clear change which rows show, modelChanged resets after the table gets a new model,
 * and change listeners hear of each change.
 */
package com.zaldetra.ctmconvert.base.table;

import java.util.Collection;
import java.util.Set;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Keeps, per column, the values whose rows a table shows; a column without a filter shows every row.
 */
public interface ITableFilter<T extends JTable> {
	T getTable();

	/**
	 * The distinct values of the column, in the order they first appear.
	 */
	Collection<Object> getDistinctColumnItems(int column);

	/**
	 * The values the column shows, or all its values when it has no filter.
	 */
	Collection<Object> getFilterState(int column);

	/**
	 * True when the column has its own filter; getFilterState then returns that filter's values.
	 */
	boolean isFiltered(int column);

	/**
	 * Shows only the rows whose value in the column is one of the items.
	 */
	void apply(int column, Set<Object> items);

	void clear();

	void modelChanged(TableModel model);

	void addChangeListener(IFilterChangeListener listener);

	void removeChangeListener(IFilterChangeListener listener);
}
