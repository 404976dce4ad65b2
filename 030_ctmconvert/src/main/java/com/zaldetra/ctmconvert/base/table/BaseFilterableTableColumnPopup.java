/*
 * Listens on the header of the filter's table and builds a new popup for the column under each
 * mouse release. The popup has one check box per distinct model value, ticked when the filter
 * keeps that value, under an all box. OK gathers the ticked values by position and hands them to
 * the filter's apply. Between openings the only state kept is the enabled and searchable flags;
 * each opening reads the filter afresh.
 */
package com.zaldetra.ctmconvert.base.table;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The popup of a filterable table's column: a click on a column header lists the column's values with check
 * boxes ("(All)" first); OK shows only the rows of the checked values. When searchable, a text field hides the
 * values that do not contain its text.
 */
public class BaseFilterableTableColumnPopup {
	private final ITableFilter<?> filter;
	private final JTable table;
	private boolean enabled = true;
	private boolean searchable = false;

	public BaseFilterableTableColumnPopup(ITableFilter<?> filter) {
		this.filter = filter;
		this.table = filter.getTable();
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				int viewColumn = table.getTableHeader().columnAtPoint(e.getPoint());
				if (enabled && viewColumn >= 0) {
					// The header gives a view index but the filter works by model index, so the
					// index is converted in case columns were moved.
					show(table.convertColumnIndexToModel(viewColumn), e);
				}
			}
		});
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setSearchable(boolean searchable) {
		this.searchable = searchable;
	}

	private void show(int column, MouseEvent e) {
		JPopupMenu popup = new JPopupMenu();
		JPanel items = new JPanel();
		items.setLayout(new BoxLayout(items, BoxLayout.Y_AXIS));
		// Only the CheckAll action's string form is used here, as the label; what ticking the box
		// does is wired below.
		JCheckBox all = new JCheckBox(new ICheckListAction.CheckAll<Object>().toString());
		items.add(all);
		List<JCheckBox> boxes = new ArrayList<>();
		// values and boxes share positions: box i stands for values.get(i), and OK relies on that
		// pairing.
		List<Object> values = new ArrayList<>(filter.getDistinctColumnItems(column));
		Set<Object> kept = new LinkedHashSet<>(filter.getFilterState(column));
		for (Object value : values) {
			JCheckBox box = new JCheckBox(String.valueOf(value), kept.contains(value));
			boxes.add(box);
			items.add(box);
		}
		// Starts ticked only when every value is kept; for example, values A, B, C with kept A, B
		// leave it clear.
		all.setSelected(kept.containsAll(values));
		// Ticking or clearing it sets every box, including boxes the search text has hidden.
		all.addActionListener(a -> boxes.forEach(box -> box.setSelected(all.isSelected())));
		JPanel content = new JPanel(new BorderLayout());
		if (searchable) {
			JTextField search = new JTextField();
			search.getDocument().addDocumentListener(new DocumentListener() {
				private void update() {
					for (JCheckBox box : boxes) {
						// Hiding a box keeps its tick, so OK still applies values that the search
						// text hid.
						box.setVisible(search.getText().isEmpty()
								|| CheckListFilterType.CONTAINS.include(box.getText(), search.getText()));
					}
					// Lays the list out again so that hidden boxes give up their space.
					items.revalidate();
				}

				public void insertUpdate(DocumentEvent d) { update(); }

				public void removeUpdate(DocumentEvent d) { update(); }

				public void changedUpdate(DocumentEvent d) { update(); }
			});
			content.add(search, BorderLayout.NORTH);
		}
		content.add(new JScrollPane(items), BorderLayout.CENTER);
		JButton ok = new JButton("OK");
		ok.addActionListener(a -> {
			Set<Object> checked = new LinkedHashSet<>();
			// Index i of boxes maps to index i of values. With nothing ticked, an empty set goes
			// to apply.
			for (int i = 0; i < boxes.size(); i++) {
				if (boxes.get(i).isSelected()) {
					checked.add(values.get(i));
				}
			}
			filter.apply(column, checked);
			popup.setVisible(false);
		});
		content.add(ok, BorderLayout.SOUTH);
		popup.add(content);
		popup.show(e.getComponent(), e.getX(), e.getY());
	}
}
