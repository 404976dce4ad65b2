/*
 * Lets the header's default renderer build each header cell. Then, when the filter holds a filter
 * on that column, it adds a mark to the label text and italicises it; otherwise it sets the font
 * back to plain.
 */
package com.zaldetra.ctmconvert.base.table;

import java.awt.Component;
import java.awt.Font;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a column header with the table's header renderer, marking a filtered column with a funnel sign and
 * italics.
 */
public class FilterTableHeaderRenderer implements TableCellRenderer {
	private static final String FILTER_MARK = " \u25BC";
	private final ITableFilter<?> filter;
	private final DefaultTableCellRenderer fallback = new DefaultTableCellRenderer();

	public FilterTableHeaderRenderer(ITableFilter<?> filter) {
		this.filter = filter;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		TableCellRenderer headerRenderer = table.getTableHeader().getDefaultRenderer();
		// Falls back to a plain cell renderer when the header has no default renderer.
		Component component = (headerRenderer != null ? headerRenderer : fallback)
				.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (component instanceof JLabel) {
			JLabel label = (JLabel) component;
			// Renderers get view indexes while the filter is keyed by model index.
			boolean filtered = filter.isFiltered(table.convertColumnIndexToModel(column));
			label.setText(String.valueOf(value) + (filtered ? FILTER_MARK : ""));
			// The font is set in both cases because the default header renderer reuses one label
			// for all columns; without the plain case, italics would carry over to unfiltered
			// headers.
			label.setFont(label.getFont().deriveFont(filtered ? Font.ITALIC : Font.PLAIN));
		}
		return component;
	}
}
