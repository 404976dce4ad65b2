/*
 * Builds the Swing panel for one of two discovery result views: a checkable agent list, or three
 * tabs (running, succeeded, failed) of capture-file rows. In the capture view, rows enter a hidden
 * BASE model, and its listener copies each row into the tab model picked by the row's status
 * column. After each copy, rows for the same agent and user are removed from the other tabs, and
 * the tab titles are refreshed with row counts. Checkbox changes and toolbar actions feed isValid,
 * which decides whether validity events are fired. setBusyLoading shows an overlay while a monitor
 * is working.
 */
package com.zaldetra.ctmconvert.discovery;

import com.zaldetra.ctmconvert.base.BaseButton;
import com.zaldetra.ctmconvert.base.BaseComponent;
import com.zaldetra.ctmconvert.base.BaseTabbedPane;
import com.zaldetra.ctmconvert.base.ConversionEvent;
import com.zaldetra.ctmconvert.base.table.BaseExtendedTable;
import com.zaldetra.ctmconvert.base.table.BaseFilterableTable;
import com.zaldetra.ctmconvert.base.table.BaseTableToolbar;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.TextManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.OverlayLayout;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Acts as the toolbar's ActionListener; modelsArray, agentsList and tabbedPane are created in
 * initialize according to resultsType, so only the members for that type are non-null.
 */
public class DiscoveryResults extends BaseComponent implements ActionListener {
	private ResultsType resultsType;
	private JPanel jPanel;						//PANEL THAT CONTAINS THE FULL COMPONENT
	private JPanel dataPanel;
	private JPanel loadingPanel;
	private BaseTabbedPane tabbedPane;
	private BaseTableToolbar agentListToolbar;
	BaseExtendedTable agentsList;
	/**
	 * Placeholder count inside each tab title; title updates replace it in the template, e.g.
	 * "(0)" becomes "(3)" when a model holds 3 rows.
	 */
	private static final String TAB_TITLE_COUNTER = "0";
	
	public enum ResultsType {
		AGENTS_LIST,
		CAPTURE_FILES;
	}
	//TAB INDICES
	public static final int AGENTS = 0;
	//	--	CAPTURE FILES
	public static final int RUNNING = 0;
	public static final int SUCCESS = 1;
	public static final int FAILED = 2;
	/**
	 * Indices into modelsArray for the capture view: RUNNING, SUCCESS and FAILED each back a tab
	 * and equal the numeric text of the status column. BASE is the feed model and is never shown
	 * in a tab.
	 */
	public static final int BASE = 3;
	//	--	END CAPTURE FILES
	//ARRAY OF TAB NAMES
	public static final String[] tabNames = {
		TextManager.instance().get("DISCOVERY_RESULTS_LIST_RUNNING_TAB") + " (" + TAB_TITLE_COUNTER + ")",
		TextManager.instance().get("DISCOVERY_RESULTS_LIST_SUCCEEDED_TAB") + " (" + TAB_TITLE_COUNTER + ")",
		TextManager.instance().get("DISCOVERY_RESULTS_LIST_FAILED_TAB") + " (" + TAB_TITLE_COUNTER + ")"
	};
	//global table column maps
	public static final int COLUMN_ID = 0;
	/**
	 * Column indices shared by BASE and the three tab models, which all use columnNames, so a row
	 * copies between them column by column.
	 */
	public static final int COLUMN_STATUS = 1;
	public static final int COLUMN_AGENT_NAME = 2;
	public static final int COLUMN_USER_NAME = 3;
	public static final int COLUMN_FILE_NAME = 4;
	public static final int COLUMN_GENERAL_DETAILS = 5;
	public static final int COLUMN_DETAILS = 6;
	/**
	 * Headers for the capture-file tables; their order must match the COLUMN_* indices above.
	 */
	private String[] columnNames = new String[]{
			TextManager.instance().get("DISCOVERY_RESULTS_LIST_ID_COLUMN"),
			TextManager.instance().get("DISCOVERY_RESULTS_LIST_STATUS_COLUMN"),
			TextManager.instance().get("DISCOVERY_RESULTS_LIST_AGENT_NAME_COLUMN"),
			TextManager.instance().get("DISCOVERY_RESULTS_LIST_USER_NAME_COLUMN"),
			TextManager.instance().get("DISCOVERY_RESULTS_LIST_FILE_NAME_COLUMN"),
			TextManager.instance().get("DISCOVERY_RESULTS_LIST_GENERAL_DETAILS_COLUMN"),
			TextManager.instance().get("DISCOVERY_RESULTS_LIST_DETAILS_COLUMN")
	};
	//TABLE MODELS
	private DefaultTableModel[] modelsArray;
	//	--	AGENT LIST TABLE MAP
	public static final int AGENT_COLUMN_ID = 0;
	/**
	 * Column indices for the agent list; the BOOLEAN column holds the checkbox value that
	 * setTableCheckBoxs and isValid read as a Boolean.
	 */
	public static final int AGENT_COLUMN_BOOLEAN = 1;
	public static final int AGENT_COLUMN_AGENT_STATUS = 2;
	public static final int AGENT_COLUMN_AGENT_NAME = 3;
	public static final int AGENT_COLUMN_AGENT_PLATFORM = 4;
	public static final int AGENT_COLUMN_OWNER = 5;
	public static final int AGENT_COLUMN_RETRIEVE_STATUS = 6;
	/**
	 * The checkbox column has an empty header; the order matches the AGENT_COLUMN_* indices.
	 */
	private String[] agentsTableColumn = new String[]{
		TextManager.instance().get("DISCOVERY_AGENTS_LIST_ID_COLUMN"),
		"",
		TextManager.instance().get("DISCOVERY_AGENTS_LIST_AGENT_STATUS_COLUMN"),
		TextManager.instance().get("DISCOVERY_AGENTS_LIST_NAME_COLUMN"),
		TextManager.instance().get("DISCOVERY_AGENTS_LIST_PLATFORM_COLUMN"),
		TextManager.instance().get("DISCOVERY_AGENTS_LIST_OWNER_COLUMN"),
		TextManager.instance().get("DISCOVERY_AGENTS_LIST_STATUS_COLUMN")
	};
	//	--	GENERAL STATUS STRINGS
	public static final String AGENT_RETRIEVE_STATUS_COLLECTED = TextManager.instance().get("DISCOVERY_AGENTS_LIST_AGENT_RETRIEVE_STATUS_COLLECTED");
	/**
	 * Localized status texts that are compared with cell values, so agent rows must carry exactly
	 * these strings for the checks in setTableCheckBoxs and isValid to match.
	 */
	public static final String AGENT_STATUS_AVAILABLE = TextManager.instance().get("DISCOVERY_AGENTS_LIST_AGENT_STATUS_AVAILABLE");
	public static final String AGENT_STATUS_UNAVAILABLE = TextManager.instance().get("DISCOVERY_AGENTS_LIST_AGENT_STATUS_UNAVAILABLE");
	public static final String AGENT_STATUS_UPGRADING = TextManager.instance().get("DISCOVERY_AGENTS_LIST_AGENT_STATUS_UPGRADING");
	public static final String AGENT_STATUS_DISABLED = TextManager.instance().get("DISCOVERY_AGENTS_LIST_AGENT_STATUS_DISABLED");
	public static final String AGENT_STATUS_DISCOVERING = TextManager.instance().get("DISCOVERY_AGENTS_LIST_AGENT_STATUS_DISCOVERING");
	public static final String AGENT_STATUS_ERASE = TextManager.instance().get("DISCOVERY_AGENTS_LIST_AGENT_STATUS_ERASE");
	//	-- AGENT LIST TABLE TOOLBAR ACTIONS
	private int CHECK_ALL = 0;
	private int UNCHECK_ALL = 1;
	private int INVERT_SELECTION = 2;
	private int REFRESH = 3;
	/**
	 * Button labels, indexed by the action constants above, also serve as action commands, so
	 * actionPerformed matches on the localized text.
	 */
	private String[] agentListActions = new String[] {
		TextManager.instance().get("DISCOVERY_AGENTS_LIST_SELECT_ALL_BTN"),
		TextManager.instance().get("DISCOVERY_AGENTS_LIST_SELECT_CLEAR_ALL_BTN"),
		TextManager.instance().get("DISCOVERY_AGENTS_LIST_SELECT_INVERT_SELECTION_BTN"),
		TextManager.instance().get("DISCOVERY_AGENTS_LIST_SELECT_REFRESH_BTN")
	};

	/**
	 * resultsType must be set before initialize, which switches on it to build the matching view.
	 */
	public DiscoveryResults(ResultsType resultsType) {
		this.resultsType = resultsType;
		initialize();
	}

	private void initialize() {
		jPanel = new JPanel();
		// Both the loading panel and the data panel fill the same area; Swing paints the child
		// added first on top, so the loading panel covers the data when visible.
		jPanel.setLayout(new OverlayLayout(jPanel));

		// Create a loading panel over the main panel to capture some events.
		loadingPanel = new BussyLoadingPanel();
		jPanel.add(loadingPanel);
		// Hidden until setBusyLoading(true).
		loadingPanel.setVisible(false);

		// Create data panel
		dataPanel = new JPanel();
		dataPanel.setLayout(new BorderLayout());
		dataPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		jPanel.add(dataPanel);

		switch (resultsType) {
			case AGENTS_LIST:
				// Agent view uses a single model at index AGENTS.
				modelsArray = new DefaultTableModel[1];
				modelsArray[AGENTS] = new DiscoveryBaseTableModel(new String[][]{}, agentsTableColumn, resultsType);
				//Register a listener for model changes
				modelsArray[AGENTS].addTableModelListener(new TableModelListener() {
					@Override
					public void tableChanged(TableModelEvent e) {
						// Only checkbox edits change validity, so only they fire a validity event;
						// edits in other columns are ignored.
						if (e.getColumn() == AGENT_COLUMN_BOOLEAN) {
							fireValidityEvent(isValid());
						}
					}
				});

				//Create extended table
				BaseFilterableTable baseFilterableTable = new BaseFilterableTable(new DiscoveryBaseTable());
				baseFilterableTable.setModel(modelsArray[AGENTS]);

				//Generate toolbar for the table
				agentListToolbar = new BaseTableToolbar();
				BaseButton selectAll = new BaseButton(agentListActions[CHECK_ALL]);
				selectAll.setActionCommand(agentListActions[CHECK_ALL]);
				selectAll.addActionListener(this);
				agentListToolbar.add(selectAll);

				agentListToolbar.add(Box.createRigidArea(new Dimension(5, 0)));
				BaseButton unSelectAll = new BaseButton(agentListActions[UNCHECK_ALL]);
				unSelectAll.setActionCommand(agentListActions[UNCHECK_ALL]);
				unSelectAll.addActionListener(this);
				agentListToolbar.add(unSelectAll);

				agentListToolbar.add(Box.createRigidArea(new Dimension(5, 0)));
				BaseButton invertSelection = new BaseButton(agentListActions[INVERT_SELECTION]);
				invertSelection.setActionCommand(agentListActions[INVERT_SELECTION]);
				invertSelection.addActionListener(this);
				agentListToolbar.add(invertSelection);

				//Refresh button should be aligned to the right.
				agentListToolbar.add(Box.createRigidArea(new Dimension(5, 0)));
				// Glue takes the spare width, pushing the refresh button to the right edge.
				agentListToolbar.add(Box.createHorizontalGlue());
				BaseButton refresh = new BaseButton(agentListActions[REFRESH]);
				refresh.setActionCommand(agentListActions[REFRESH]);
				refresh.addActionListener(this);
				agentListToolbar.add(refresh);

				agentsList = new BaseExtendedTable(baseFilterableTable, agentListToolbar, null);
				dataPanel.add(agentsList.getComponent(), BorderLayout.CENTER);

				break;
			case CAPTURE_FILES:
				// Sized 4 so that RUNNING, SUCCESS, FAILED and BASE (index 3) each have a slot;
				// createTab fills the first three.
				modelsArray = new DefaultTableModel[4];
				modelsArray[BASE] = new DefaultTableModel(new String[][]{}, columnNames);
				// Every insert, update or delete on BASE is mirrored into the tab models by
				// updateModelsArray.
				modelsArray[BASE].addTableModelListener(new TableModelListener() {
					@Override
					public void tableChanged(TableModelEvent e) {
						updateModelsArray(e);
					}
				});

				// Add result tabs to JTabbedPane
				tabbedPane = new BaseTabbedPane();
				// Tabs are added in RUNNING, SUCCESS, FAILED order, so tab index equals model
				// index, which setTitleAt calls rely on.
				tabbedPane.addTab(tabNames[RUNNING], createTab(RUNNING));
				tabbedPane.addTab(tabNames[SUCCESS], createTab(SUCCESS));
				tabbedPane.addTab(tabNames[FAILED], createTab(FAILED));
				tabbedPane.setTabPlacement(JTabbedPane.TOP);
				dataPanel.add(tabbedPane.getComponent(), BorderLayout.CENTER);
				break;
			default:
				dataPanel = new JPanel();
		}
	}

	/**
	 * In the capture view agentsList is null, hence the type check; the overlay is toggled in both
	 * views.
	 */
	public void setBusyLoading(boolean busy) {
		if (resultsType.equals(ResultsType.AGENTS_LIST)) {
			agentsList.setEnabled(!busy);
		}
		loadingPanel.setVisible(busy);
	}

	public ResultsType getResultsType() {
		return resultsType;
	}

	/**
	 * Creates the model for the given tab index as a side effect, then wraps its table in a
	 * bordered panel.
	 */
	private JPanel createTab(int type) {
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new BorderLayout());
		jPanel.setBorder(FlowGlobals.customTableTabBorder);
		jPanel.setBackground(FlowGlobals.ConversionGray);
		JPanel contentPanel = new JPanel();
		contentPanel.setBackground(new Color(12702954));
		contentPanel.setLayout(new BorderLayout());
		contentPanel.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createEmptyBorder(7, 4, 4, 4),
					FlowGlobals.customLowerBorder));

		modelsArray[type] = new DiscoveryBaseTableModel(new String[][]{}, columnNames, resultsType);

		BaseFilterableTable baseFilterableTable = new BaseFilterableTable();
		baseFilterableTable.setModel(modelsArray[type]);
		// Zero width hides the id, status and detail columns while their values stay in the model
		// for matching and copying.
		baseFilterableTable.setColumnWidth(COLUMN_ID, 0);
		baseFilterableTable.setColumnWidth(COLUMN_STATUS, 0);
		baseFilterableTable.setColumnWidth(COLUMN_GENERAL_DETAILS, 0);
		baseFilterableTable.setColumnWidth(COLUMN_DETAILS, 0);

		// The running tab gets no details panel; the succeeded and failed tabs get a
		// FileListTableDetails.
		BaseExtendedTable filesList = new BaseExtendedTable(baseFilterableTable,
				null,
				(type == RUNNING ? null : new FileListTableDetails()));

		contentPanel.add(filesList.getComponent());
		jPanel.add(contentPanel);
		return jPanel;
	}

	/**
	 * Index with AGENTS, or with RUNNING, SUCCESS, FAILED or BASE; rows added to the BASE model
	 * are distributed to the tabs by its listener.
	 */
	public DefaultTableModel getModel(int model) {
		return modelsArray[model];
	}

	//Methods that adds content to the table when called by the table model listener
	//@called from Table Model listener
	private void updateModelsArray(TableModelEvent e) {

		// Takes only the first row of the event, so each BASE change is handled one row at a time.
		int changedRow = e.getFirstRow();
		// A deleted row is already gone from BASE, so its cells cannot be read.
		boolean deleted = (e.getType() == TableModelEvent.DELETE);
		// Status text selects the target model, e.g. "2" sends the row to FAILED. Deletes default
		// to RUNNING because the row's cells are gone.
		int status = deleted ? RUNNING : Integer.valueOf((String) modelsArray[BASE].getValueAt(changedRow, COLUMN_STATUS));
		HashMap<Integer, String> values = new HashMap<Integer, String>();
		if (!deleted) {
			values.put(COLUMN_AGENT_NAME, (String) modelsArray[BASE].getValueAt(changedRow, COLUMN_AGENT_NAME));
			values.put(COLUMN_USER_NAME, (String) modelsArray[BASE].getValueAt(changedRow, COLUMN_USER_NAME));
		}

		// Agent and user name in values identify a row across tabs for the update and duplicate
		// checks below.
		switch(e.getType()) {
		// Example: a BASE row inserted with status "1" is appended to SUCCESS, and that tab's
		// title shows the new count.
		case TableModelEvent.INSERT: //Just copy to the corresponding table
			modelsArray[status].addRow(getRowData(BASE, changedRow));
			//Update tab title with the new rows quantity
			tabbedPane.setTitleAt(status, tabNames[status].replace(TAB_TITLE_COUNTER, String.valueOf(modelsArray[status].getRowCount())));
			break;

		case TableModelEvent.UPDATE: /*To know if this row is already present in the result list table and replace it*/
			// The status model is searched for an existing row with the same agent and user; if
			// found, every column is overwritten in place, otherwise the row is appended.
			int rowIndex = getRowIndexByValues(status, values);
			if (rowIndex != -1) {
				for (int columnIndex=0; columnIndex < modelsArray[status].getColumnCount(); columnIndex++) {
					modelsArray[status].setValueAt(modelsArray[BASE].getValueAt(changedRow,columnIndex), rowIndex, columnIndex);
				}
			} else { //Add this row
				modelsArray[status].addRow(getRowData(BASE, changedRow));
				//Update tab title with the new rows quantity
				tabbedPane.setTitleAt(status, tabNames[status].replace(TAB_TITLE_COUNTER, String.valueOf(modelsArray[status].getRowCount())));
			}
			break;

		case TableModelEvent.DELETE: /*This event removes the row from the running table if status is Running*/
			// The loop runs from the last row down so removeRow does not shift rows not yet
			// checked. A running row stays only while BASE still has a row with status "0" and the
			// same agent and user.
			if (status == RUNNING) {
				// Removes running rows whose agent and user no longer match a running BASE row.
				for (int row = modelsArray[RUNNING].getRowCount() - 1; row >= 0; row--) {
					HashMap<Integer, String> runningValues = new HashMap<Integer, String>();
					runningValues.put(COLUMN_STATUS, String.valueOf(RUNNING));
					runningValues.put(COLUMN_AGENT_NAME, (String) modelsArray[RUNNING].getValueAt(row, COLUMN_AGENT_NAME));
					runningValues.put(COLUMN_USER_NAME, (String) modelsArray[RUNNING].getValueAt(row, COLUMN_USER_NAME));
					if (getRowIndexByValues(BASE, runningValues) == -1) {
						modelsArray[RUNNING].removeRow(row);
					}
				}
				// Title is refreshed once after all removals.
				tabbedPane.setTitleAt(RUNNING, tabNames[RUNNING].replace(TAB_TITLE_COUNTER, String.valueOf(modelsArray[RUNNING].getRowCount())));
			}
			break;
		}

		//This code always removes the duplicate rows corresponding to the same agent in a different status
		for (int model = 0; model < modelsArray.length; model++) {
			// After an insert or update, the first row with the same agent and user is removed
			// from each other tab, e.g. an agent moving from running (0) to succeeded (1) leaves
			// the running tab.
			if (!deleted && model != BASE && model != status) {
				int index = getRowIndexByValues(model, values);
				if (index != -1) {
					modelsArray[model].removeRow(index);
					tabbedPane.setTitleAt(model, tabNames[model].replace(TAB_TITLE_COUNTER, String.valueOf(modelsArray[model].getRowCount())));
				}
			}
		}
	}

	/**
	 * Copies every column of one row into a new array; rowIndex -1 gives null.
	 */
	protected Object[] getRowData(int model, int rowIndex) {
		Object[] row = null;
		if (rowIndex != -1) {
			int columnCount = modelsArray[model].getColumnCount();
			row = new Object[columnCount];
			for (int i = 0; i < columnCount; i++) {
				row[i] = modelsArray[model].getValueAt(rowIndex, i);
			}
		}
		return row;
	}

	/**
	 * Returns the first row whose cells equal every given column value, or -1; with an empty map
	 * the first row matches when any rows exist.
	 */
	protected int getRowIndexByValues(int model, HashMap<Integer,String> values) {
		for (int row = 0; row < modelsArray[model].getRowCount(); row++) {
			//Checks if the entire values are equals
			boolean found = true;
			for (int column : values.keySet()) {
				if (!modelsArray[model].getValueAt(row, column).equals(values.get(column))) {
					found = false;
					break;
				}
			}
			if (found) {
				return row;
			}
		}
		return -1;
	}

	/**
	 * Uses a backslash for paths that start with a drive letter, e.g. "C:\temp", or two
	 * backslashes; any other path gets "/".
	 */
	public static String getDirSep(String path) {
		return path.matches("^([A-Za-z]:|\\\\\\\\).*")? "\\" : "/";
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals(agentListActions[CHECK_ALL])) {
			//DO CHECK ALL
			setTableCheckBoxs(CHECK_ALL);
		} else if (e.getActionCommand().equals(agentListActions[UNCHECK_ALL])) {
			//DO UNCHECK ALL
			setTableCheckBoxs(UNCHECK_ALL);
		} else if (e.getActionCommand().equals(agentListActions[INVERT_SELECTION])) {
			//DO INVERT SELECTION
			setTableCheckBoxs(INVERT_SELECTION);
		} else if (e.getActionCommand().equals(agentListActions[REFRESH])) {
			fireNavegationEvent(agentListActions[REFRESH]);
		}
	}

	private void setTableCheckBoxs(int checkAction) {
		// Stays null for INVERT_SELECTION; that case computes a value per row in the loop.
		Boolean value = null;
		if (checkAction == CHECK_ALL) {
			value = new Boolean(true);
		} else if (checkAction == UNCHECK_ALL) {
			value = new Boolean(false);
		}

		for (int row=0; row < modelsArray[AGENTS].getRowCount(); row++) {
			// Only rows whose agent status is the available text are changed; other rows keep
			// their checkbox.
			if (modelsArray[AGENTS].getValueAt(row, AGENT_COLUMN_AGENT_STATUS).equals(AGENT_STATUS_AVAILABLE)) {
				if (checkAction == INVERT_SELECTION) {
					// Invert reads the current Boolean and stores its negation for that row only.
					value = new Boolean(!((Boolean)modelsArray[AGENTS].getValueAt(row, AGENT_COLUMN_BOOLEAN)).booleanValue());
				}
				// Each cell change reaches the model listener from initialize, which fires a
				// validity event.
				modelsArray[AGENTS].setValueAt(value, row, AGENT_COLUMN_BOOLEAN);
			}
		}

	}

	/**
	 * Agent view is valid if any row is checked or already collected.
	 */
	public boolean isValid() {
		boolean valid = false;
		switch(resultsType) {
		case AGENTS_LIST:
			//If there is at least one selected or already retrieved agent, we are valid, so we can enable
			//navegation to the next page
			for(int i=0; i<modelsArray[AGENTS].getRowCount();i++) {
				if (((Boolean)modelsArray[AGENTS].getValueAt(i, AGENT_COLUMN_BOOLEAN)).booleanValue()
						|| modelsArray[AGENTS].getValueAt(i, AGENT_COLUMN_RETRIEVE_STATUS).equals(AGENT_RETRIEVE_STATUS_COLLECTED)) {
					valid = true;
					break;
				}
			}
			break;
		case CAPTURE_FILES:
			// Capture view is valid only once at least one file succeeded and nothing is still
			// running.
			if ((modelsArray[SUCCESS].getRowCount() > 0) && (modelsArray[RUNNING].getRowCount() == 0)) {
				valid = true;
			}
			break;
		}
		// The result is stored through setValid as well as returned.
		setValid(valid);
		return valid;
	}

	/**
	 * Empties the agent model, or the running model and its title count; BASE and the other tabs
	 * are left as they are.
	 */
	public void stopMonitoring() {
		DefaultTableModel model = null;
		if (resultsType.equals(ResultsType.AGENTS_LIST)) {
			model=modelsArray[AGENTS];
		} else {
			model = modelsArray[RUNNING];
			tabbedPane.setTitleAt(RUNNING, tabNames[RUNNING].replace(TAB_TITLE_COUNTER, String.valueOf(0)));
		}
		// Removes from the top until empty; each removal fires a delete event on that model.
		while(model.getRowCount() > 0) {
			model.removeRow(0);
		}
	}

	/**
	 * Fires only the invalid case, then hides the loading overlay.
	 */
	public void validityActionPerformed(ConversionEvent e) {
		if (!isValid()) {
			fireValidityEvent(false);
		}
		setBusyLoading(false);
	}

	/**
	 * Returns the outer overlay panel, which holds both the loading panel and the data panel.
	 */
	public Component getComponent() {
		return jPanel;
	}
}
