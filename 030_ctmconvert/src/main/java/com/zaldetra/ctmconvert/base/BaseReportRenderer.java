/*
 * Extends the default tree renderer. After the default setup, the label is rewritten as HTML with
 * the first case-insensitive match of the trimmed filter text in bold.
 */
package com.zaldetra.ctmconvert.base;

import java.awt.Component;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The tree cell renderer of the report trees: the part of a node's text that matches the tree's filter text is
 * shown in bold.
 */
public class BaseReportRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;
	private JTextField filterInput;

	public void setFilterInput(JTextField filterInput) {
		this.filterInput = filterInput;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		String text = String.valueOf(value);
		// With no filter field or a blank filter, the default label stays. Example: text Jobs(5)
		// with filter "job" gives start 0 and end 3, so the label becomes <b>Job</b>s(5).
		String filterText = filterInput == null ? "" : filterInput.getText().trim();
		int start = filterText.isEmpty() ? -1 : text.toLowerCase().indexOf(filterText.toLowerCase());
		if (start >= 0) {
			int end = start + filterText.length();
			// Each piece is escaped because the label is rendered as HTML.
			setText("<html>" + escape(text.substring(0, start)) + "<b>" + escape(text.substring(start, end)) + "</b>"
					+ escape(text.substring(end)) + "</html>");
		}
		return this;
	}

	/**
	 * & is replaced first so the entities added for < and > are not escaped again.
	 */
	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
