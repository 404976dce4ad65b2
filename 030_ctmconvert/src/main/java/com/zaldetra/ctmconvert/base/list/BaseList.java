/*
 * A vertically scrolling, single-selection list of items built from a list of Properties, with
 * optional sorting and grouping set through the settings keys below. The data is sorted in place,
 * and each entry is wrapped by createItem and placed by addItem, either under its group title or
 * at the end. A shared MouseAdapter per item turns presses into selection changes, and the key
 * listener on mainContainer drives selection by sending synthetic mouse events to those same
 * listeners. Selection state lives in selected and itemsList, and validity is re-checked after
 * each selection change and on focus loss.
 */
package com.zaldetra.ctmconvert.base.list;

import com.zaldetra.ctmconvert.base.BaseComponent;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseScrollPane;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.GlobalFunctions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Holds the rows in listContainer inside a scroll pane inside mainContainer, which is the
 * focusable component returned by getComponent.
 */
public class BaseList extends BaseComponent implements FocusListener {
	public static final String DISPLAY_BY = "DISPLAY_BY";
	public static final String GROUP_BY = "GROUP_BY";
	public static final String SORT_BY = "SORT_BY";

	/**
	 * Component name given to every GroupTitle, so arrow-key navigation can recognise group
	 * headers and skip them.
	 */
	private final String GROUP_TITLE = "GroupTitle";

	protected JPanel mainContainer;
	protected JPanel listContainer;
	protected BaseScrollPane listScrollPane;
	protected List<Properties> data;
	protected Properties settings = new Properties();
	protected boolean enabled = true;

	private Border border;
	private boolean firstTime = true;

	protected BaseItem selected;
	protected ArrayList<BaseItem> itemsList;

	/**
	 * Number of items placed so far under each group value; addItem uses it to compute an item's
	 * offset below its title.
	 */
	private HashMap<String, Integer> groupByCounters = new HashMap<String, Integer>();
	private HashMap<String, GroupTitle> groupByTitle = new HashMap<String, GroupTitle>();
	private MouseAdapter selectiveListner;
	private boolean isSelectedEnabled;

	public BaseList() {
		data = new ArrayList<Properties>();
		initialize();
	}

	/**
	 * List of items in BaseList component
	 * 
	 * @param data
	 *            - List of items to fill the BaseList
	 */
	public BaseList(List<Properties> data, BaseFieldValidator validator) {
		this.data = data;
		this.validator = validator;
		initialize();
	}

	public BaseList(List<Properties> data, Properties settings, BaseFieldValidator validator) {
		this.data = data;
		this.settings = settings;
		this.validator = validator;
		initialize();
	}

	/**
	 * Called from every constructor, so data, settings and validator must already be assigned
	 * before it runs generateList.
	 */
	protected void initialize() {
		isSelectedEnabled = true;
		mainContainer = new JPanel();
		mainContainer.setFocusable(true);
		mainContainer.setRequestFocusEnabled(true);
		mainContainer.setLayout(new BorderLayout());
		mainContainer.setBorder(FlowGlobals.fieldDefaultBorder);
		mainContainer.addFocusListener(this);
		mainContainer.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {
				// Enter is forwarded as a two-click mouse event to the selected item's own
				// listeners, so double-click handlers also run from the keyboard.
				if (e.getKeyCode() == KeyEvent.VK_ENTER && selected != null) {
					MouseEvent mouseEvent = new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(), e.getModifiers(), 0, 0, 0, 0, 2, false, 1);
					for (MouseListener listener : selected.getComponent().getMouseListeners()) {
						listener.mouseClicked(mouseEvent);
					}
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER && selected != null) {
					MouseEvent mouseEvent = new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(), e.getModifiers(), 0, 0, 0, 0, 2, false, 1);
					for (MouseListener listener : selected.getComponent().getMouseListeners()) {
						listener.mouseReleased(mouseEvent);
					}
				}
			}

			@Override
			public void keyPressed(KeyEvent e) {
				// Arrow keys are turned into a single-click press on the neighbouring row, so
				// selection follows the same path as a mouse press through setMouseListner.
				final MouseEvent ev = new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(), e.getModifiers(), 0, 0, 0, 0, 1, false, 1);
				if (e.getKeyCode() == KeyEvent.VK_DOWN) {
					int selectedIndex = 0;
					if (selected != null) {
						selectedIndex = GlobalFunctions.getComponentIndex(selected.getComponent());
					}

					if (selectedIndex < listContainer.getComponentCount() - 1) {
						Component comp = null;
						// Steps forward past components named GROUP_TITLE; if the last component
						// is itself a title, the loop stops on it and the press goes to that
						// title.
						do {
							comp = listContainer.getComponent(++selectedIndex);
						} while ((comp.getName() != null && comp.getName().equals(GROUP_TITLE)) && selectedIndex < listContainer.getComponentCount() - 1);
						if (comp != null) {
							for (MouseListener listener : comp.getMouseListeners()) {
								listener.mousePressed(ev);
							}
						}
					}
				} else if (e.getKeyCode() == KeyEvent.VK_UP) {
					int selectedIndex = 0;
					if (selected != null) {
						selectedIndex = GlobalFunctions.getComponentIndex(selected.getComponent());
					}
					// With no selection, selectedIndex stays 0, so Up does nothing and Down starts
					// from the component after index 0.
					if (selectedIndex > 0) {
						Component comp = null;
						do {
							comp = listContainer.getComponent(--selectedIndex);
						} while ((comp.getName() != null && comp.getName().equals(GROUP_TITLE)) && selectedIndex > 0);
						if (comp != null) {
							for (MouseListener listener : comp.getMouseListeners()) {
								listener.mousePressed(ev);
							}
						}
					}
				} else if (e.getKeyCode() == KeyEvent.VK_ENTER && selected != null) {
					MouseEvent mouseEvent = new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(), e.getModifiers(), 0, 0, 0, 0, 2, false, 1);
					for (MouseListener listener : selected.getComponent().getMouseListeners()) {
						listener.mousePressed(mouseEvent);
					}
				}
			}
		});

		listContainer = new JPanel();
		listContainer.setLayout(new BoxLayout(listContainer, BoxLayout.Y_AXIS));

		listScrollPane = new BaseScrollPane(listContainer);
		mainContainer.add(listScrollPane.getComponent(), BorderLayout.CENTER);

		validityMessageImage = new JLabel(FlowGlobals.FIELD_VALIDATION_ERROR_ICON);
		validityMessageImage.setVisible(false);
		generateList();

	}

	public Properties getSelectedItemProperties() {
		return selected != null ? selected.getData() : null;
	}

	/**
	 * Rebuilds all rows from data; group counters and title maps are cleared first, because
	 * addItem positions rows from them.
	 */
	private void generateList() {

		listContainer.removeAll();
		listContainer.validate();

		// Build the list
		itemsList = new ArrayList<BaseItem>();
		groupByCounters.clear();
		groupByTitle.clear();
		String sortBy = settings.getProperty(SORT_BY, "");
		if (sortBy != null && !sortBy.isEmpty()) {
			// The sort reorders the caller's list in place, so itemsList ends up in the same order
			// as data; setData relies on this when it maps a data index to a row index.
			Collections.sort(data, new PropertiesComparator(sortBy));
		}
		String groupBy = settings.getProperty(GROUP_BY, "");

		for (Properties prop : data) {
			addItem(groupBy, createItem(prop));
		}

		listContainer.validate();
		listContainer.repaint();
	}

	protected BaseItem createItem(Properties prop) {
		return new BaseItem(prop);
	}

	/**
	 * Example with groupBy "TYPE": an A item adds title A at index 0 and goes to 0+1. A B item
	 * adds a blank spacer title and title B at 2 and 3, then goes to 4. A second A item goes to
	 * the title's index plus 2, ahead of the spacer. Items with no group value are appended at the
	 * end.
	 */
	protected void addItem(String groupBy, BaseItem item) {

		String groupByValue = item.getData().getProperty(groupBy);
		int componentLocation = 0;
		Integer groupCounter = null;
		if (groupByValue != null && !groupByValue.isEmpty()) {
			// Different group by value - new title
			groupCounter = groupByCounters.get(groupByValue);
			if (groupCounter == null) {
				// If first item with a group - add an empty line
				if (groupByCounters.size() > 0) {
					// Add empty line
					listContainer.add(new GroupTitle(""));
				}
				GroupTitle groupTitle = new GroupTitle(groupByValue);
				listContainer.add(groupTitle);
				groupCounter = new Integer(0);
				groupByTitle.put(groupByValue, groupTitle);
			}
			groupCounter++;
			groupByCounters.put(groupByValue, groupCounter);
			componentLocation = GlobalFunctions.getComponentIndex(groupByTitle.get(groupByValue)) + groupCounter.intValue();
		} else {
			componentLocation = listContainer.getComponentCount();
		}
		setMouseListner(item);

		itemsList.add(item);
		listContainer.add(item.getComponent(), componentLocation);

	}

	public class PropertiesComparator implements Comparator<Properties> {
		String key = "";

		public PropertiesComparator(String key) {
			this.key = key;
		}

		/**
		 * Compares the uppercased values of key, so ordering ignores case.
		 */
		public int compare(Properties X, Properties Y) {
			String strX = X.getProperty(key).toUpperCase();
			String strY = Y.getProperty(key).toUpperCase();
			return compareContainNumber(strX, strY);
		}

		// compare both contain number or not.
		// if not use the String.compareTo
		// else compare each part of the string.
		// Number part should be compare as number.
		// str Part should be compare as String
		// anyone bigger then other - return.
		// both is same--> next part.
		private int compareContainNumber(String s1, String s2) {
			// Example: "ITEM10" and "ITEM9" split into [ITEM,10] and [ITEM,9]. The first differing
			// part parses as 10 and 9, and no later parts differ, so the result is 1 and ITEM9
			// sorts first. Different part counts, a non-numeric differing part, or a later
			// differing part all fall back to plain String.compareTo.
			ArrayList<String> sa1 = split(s1);
			ArrayList<String> sa2 = split(s2);
			// both need contain some number
			if (sa1.size() == 0 || sa1.size() != sa2.size()) return s1.compareTo(s2);
			int i = 0;
			String si1 = "";
			String si2 = "";
			for (; i < sa1.size(); i++) {
				si1 = sa1.get(i);
				si2 = sa2.get(i);
				if (!si1.equals(si2)) break;
			}
			// both is same.
			if (i == sa1.size()) return 0;
			// the noPart i had got different return
			int val1;
			int val2;
			try {
				val1 = Integer.parseInt(si1);
				val2 = Integer.parseInt(si2);
				i++;
			} catch (NumberFormatException e) {
				return s1.compareTo(s2);
			}
			for (; i < sa1.size(); i++) {
				si1 = sa1.get(i);
				si2 = sa2.get(i);
				if (!si1.equals(si2)) return s1.compareTo(s2);
			}
			return val1 < val2 ? -1 : 1;
		}

		ArrayList<String> split(String s) {
			ArrayList<String> r = new ArrayList<String>();
			// Breaks the string into alternating runs of digits and non-digits, e.g. "A12B" gives
			// A, 12, B.
			Pattern splitter = Pattern.compile("(\\d+|\\D+)");
			Matcher matcher = splitter.matcher(s);
			while (matcher.find()) {
				String m = matcher.group(1);
				r.add(m);
			}
			return r;
		}
	}

	/**
	 * A Ctrl-press on the already selected item clears the selection; any other press selects this
	 * item. After either case, validity is refreshed, focus moves to mainContainer so the key
	 * listener receives arrows, and valueChanged is fired.
	 */
	protected void setMouseListner(final BaseItem item) {
		selectiveListner = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (enabled) {
					if ((e.isControlDown() && selected != null && selected.equals(item))) {
						selected.setSelected(false);
						setSelectedItem(null);
					} else {
						if (selected != null) {
							selected.setSelected(false);
						}
						setSelectedItem(item);

					}
					setValidityLook(isValid());
					mainContainer.requestFocus();
					valueChanged();
				}
			}
		};
		item.addMouseListener(selectiveListner);
	}

	/**
	 * Only items that already exist get the listener; rows built later by setData or addItem do
	 * not.
	 */
	public void addMouseListener(MouseListener l) {
		for (BaseItem item : itemsList) {
			item.addMouseListener(l);
		}
	}

	/**
	 * Does nothing while selection is disabled by setSelective(false). An item that is not in
	 * itemsList leaves the list with no selection, because the old selection is cleared first.
	 */
	public void setSelectedItem(BaseItem selectedItem) {
		if (!isSelectedEnabled) return;
		if (selected != null) {
			selected.setSelected(false);
			selected = null;
		}
		if (selectedItem != null) {
			for (BaseItem item : itemsList) {
				if (item.equals(selectedItem)) selected = selectedItem;
			}
		}
		if (selected != null) {
			selected.setSelected(true);
		}
	}

	/**
	 * An index at or beyond the item count clears the selection instead of failing.
	 */
	public void setSelectedIndex(Integer index) {
		if (index != null && itemsList.size() > index) {
			setSelectedItem(itemsList.get(index));
		} else {
			setSelectedItem(null);
		}
	}

	@Override
	public List<Properties> getData() {
		return data;
	};

	/**
	 * Keeps the selection across a rebuild by finding the old Properties in the new data. If it is
	 * not found, the first row is selected, and an empty list ends with no selection.
	 */
	public void setData(List<Properties> data) {
		Properties selected = getSelectedItemProperties();
		int selectedIndex = 0;
		this.data = data;
		generateList();
		if (selected != null && data != null && data.contains(selected)) {
			selectedIndex = data.indexOf(selected);
		}
		setSelectedIndex(selectedIndex);
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Disabling also draws the selected item as unselected but keeps it in selected, so
	 * re-enabling restores its highlight.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (selected != null) {
			selected.setSelected(enabled);
		}
		enableComponents(mainContainer, enabled);
		for (BaseItem item : itemsList) {
			item.setEnabled(enabled);
		}
	}

	private void enableComponents(Container container, boolean enable) {
		Component[] components = container.getComponents();
		for (Component component : components) {
			component.setEnabled(enable);
			if (component instanceof Container) {
				enableComponents((Container) component, enable);
			}
		}
	}

	@Override
	public Component getComponent() {
		return mainContainer;
	}

	/**
	 * Once setBorder has stored a border, the border here is left alone and only the error icon
	 * and its tooltip change.
	 */
	public void setValidityLook(boolean valid) {
		if (disableValidityLook) return;
		if (border == null) {
			mainContainer.setBorder(valid ? (mainContainer.hasFocus() ? FlowGlobals.fieldSelectedBorder : FlowGlobals.fieldDefaultBorder) : FlowGlobals.fieldInvalidBorder);
		}
		if (validator != null && validityMessageImage != null) {
			validityMessageImage.setVisible(!valid);
			validityMessageImage.setToolTipText(valid ? "" :  validator.getErrorMessage());
			
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Uses the last stored validity flag, so an invalid list keeps its invalid border on
		// focus, except for the very first focus.
		if (border == null && (isValid || firstTime)) {
			mainContainer.setBorder(FlowGlobals.fieldSelectedBorder);
			firstTime = false;
		}

	}

	@Override
	public void focusLost(FocusEvent e) {
		setValidityLook(isValid());

	}

	/**
	 * The validator only sees whether something is selected, as "YES" or "NO", and the result is
	 * stored through setValid as a side effect.
	 */
	public boolean isValid() {
		boolean valid = true;
		if (validator != null) {
			valid = validator.isValid(selected != null ? "YES" : "NO");
		}
		setValid(valid);
		return valid;
	}

	/**
	 * Appends without any grouping or sorting, at the end of listContainer.
	 */
	public void addItem(BaseItem item) {
		setMouseListner(item);
		itemsList.add(item);
		listContainer.add(item.getComponent());
		listContainer.validate();
		listContainer.repaint();
	}

	public void removeItem(BaseItem item) {
		// Only drops the reference; the removed item's selected look is not reset.
		if (selected != null && selected.equals(item)) {
			selected = null;
		}
		itemsList.remove(item);
		listContainer.remove(item.getComponent());
		mainContainer.validate();
		mainContainer.repaint();
	}

	/**
	 * Any call, even with null, stores a non-null border, which turns off the automatic border
	 * changes in setValidityLook and focusGained.
	 */
	public void setBorder(Border border) {
		if (border == null) {
			this.border = BorderFactory.createEmptyBorder();
		} else {
			this.border = border;
		}
		mainContainer.setBorder(border);
	}

	public void setSelective(boolean b) {
		isSelectedEnabled = b;
	}

	/**
	 * Group header row, 22 pixels tall. With an empty title, addItem uses it as a blank spacer
	 * between groups.
	 */
	class GroupTitle extends JPanel {
		private static final long serialVersionUID = 1L;

		public GroupTitle(String title) {
			this.setName(GROUP_TITLE);
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			add(Box.createRigidArea(new Dimension(0, 22)));
			JLabel groupName = new JLabel(title);
			groupName.setFont(FlowGlobals.FONT_STYLE_REGULAR);
			groupName.setForeground(FlowGlobals.ConversionBlue);
			add(groupName);
			add(Box.createHorizontalGlue());
		}
	}

	public BaseItem getSelectedItem() {
		return selected;
	}
}
