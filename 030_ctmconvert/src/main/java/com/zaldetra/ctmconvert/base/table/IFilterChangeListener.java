/*
 * Callback that receives a table filter after it changes, e.g. to repaint headers.
 */
package com.zaldetra.ctmconvert.base.table;

public interface IFilterChangeListener
{
	void filterChanged(ITableFilter<?> filter);
}
