/*
 * Shows a caller-supplied JTable in a bordered panel, with its header above and an optional row of
 * buttons on top. By default these are one button that inserts a blank first row and one that
 * deletes the selected row. initialize replaces every column's header and cell renderers with
 * striped, enable-aware ones. As a DataRetrievable it hands out the model as a Table and accepts
 * several data shapes in setData. setData swaps the rows in with model listeners detached, so
 * actions from addValueChangedAction run for edits and button clicks but not for setData. The
 * model must be a DefaultTableModel for the buttons and setData.
 */
package com.zaldetra.ctmconvert.base;

import com.zaldetra.ctmconvert.base.table.BaseTableHeaderButton;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class BaseTableAddRemoveWrapper extends BaseComponent implements DataRetrievable
{
	// Components
	private JPanel jPanel;
	private JPanel jPanelButtons;
	private JTable jTable;
	private BaseButton add;
	private BaseButton delete;
	/**
	 * Buttons laid out left to right in the top row; null or empty means no button row.
	 */
	private BaseButton[] buttonsArray;
	
	// Members
	private boolean enabled = true;
	
	
	public BaseTableAddRemoveWrapper(JTable jTable) 
	{
		this.jTable = jTable;
		initializeButtonArray();
		initialize();
	}
	
	public BaseTableAddRemoveWrapper(JTable jTable, String componentName, String componentGroupName) 
	{
		this.componentGroup = componentGroupName;
		this.componentName = componentName;
		this.jTable = jTable;
		initializeButtonArray();
		initialize();
	}
	
	/**
	 * With caller-supplied buttons the default add and delete buttons are never created and stay
	 * null, which addFocusListener checks for.
	 */
	public BaseTableAddRemoveWrapper(JTable jTable, BaseButton[] buttonsArray) 
	{
		this.jTable = jTable;
		this.buttonsArray = buttonsArray;
		initialize();
	}
	
	private void initializeButtonArray()
	{
		add = ButtonFactory.createButton(ButtonFactory.ButtonType.ADD_ICON_ONLY, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Stops any open edit first so the typed value is committed before the new row
				// shifts the others down.
				if(jTable.isEditing()) {
        			jTable.getCellEditor().stopCellEditing();
        		}
				DefaultTableModel tableModel = ((DefaultTableModel)jTable.getModel());
				int columnsCount = tableModel.getColumnCount();
                Object[] tmp = new Object[columnsCount];
                for(int i=0; i<columnsCount; i++) {
                    tmp[i] = "";
                }
                // Index 0 puts the blank row at the top, with one empty string per column; three
                // columns give {"", "", ""}.
                tableModel.insertRow(0, tmp);
			}
		});
		
		delete = ButtonFactory.createButton(ButtonFactory.ButtonType.DELETE_ICON_ONLY, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(jTable == null) {
					return;
				}
				if(jTable.isEditing())
                {
                    jTable.getCellEditor().stopCellEditing();
                }
                DefaultTableModel tableModel = ((DefaultTableModel)jTable.getModel());
                // -1 means no selection, so nothing is removed. The single selection mode set in
                // initialize limits removal to one row.
                int row = jTable.getSelectedRow();
                if(row != -1) {
                    tableModel.removeRow(row);
                }
			}
		});
		
		buttonsArray = new BaseButton[]{ add, delete };
	}
	
	@Override
	public void addFocusListener(FocusListener l)
	{
		final FocusListener focus = l;
        // One event is built once and reused for every notification, with the table as its source.
        final FocusEvent focusEvent = new FocusEvent(jTable, 1);
        ActionListener actionListener = new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
                focus.focusGained(focusEvent);
            }
        };
        // Clicks on the buttons, cells and header are reported to l as focus gained, since those
        // clicks land on child components rather than on jPanel.
        MouseAdapter mouseAdapter = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                focus.focusGained(focusEvent);
            }
        };
        
        // Needs jPanel from initialize, which every constructor runs first.
        jPanel.addFocusListener(l);
        if(delete != null) delete.addActionListener(actionListener);
        if(add != null) add.addActionListener(actionListener);
        jTable.addMouseListener(mouseAdapter);
        jTable.getTableHeader().addMouseListener(mouseAdapter);
	}
	
	private void initialize()
	{
		jPanel = new JPanel();
		jPanel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(11451073)));
		jPanel.setLayout(new BorderLayout());
		jPanel.setFocusable(true);
		// Pressing on the panel itself moves focus to it, so listeners added to jPanel hear about
		// it.
		jPanel.addMouseListener(new MouseAdapter() {public void mousePressed(MouseEvent e) {
			jPanel.requestFocus();
		}});
		
		jPanelButtons = new JPanel();
		jPanelButtons.setBorder(BorderFactory.createEmptyBorder(3, 7, 3, 7));
		jPanelButtons.setBackground(FlowGlobals.ConversionGray);
		jPanelButtons.setLayout(new BoxLayout(jPanelButtons, BoxLayout.X_AXIS));
		
		// The button row is added only when there is at least one button.
		if(buttonsArray != null && buttonsArray.length > 0) 
		{
			for(BaseButton button : buttonsArray)
			{
				jPanelButtons.add(button);
				jPanelButtons.add(Box.createRigidArea(new Dimension(5, 0)));
			}
			jPanel.add(jPanelButtons, BorderLayout.NORTH);
		}
		
		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new BorderLayout());
		
		// Renderers are set only on the columns that exist now; setData keeps this column model,
		// as described in setTableDataWithoutEvents.
		TableColumnModel columnModel = jTable.getColumnModel(); 
		JTableHeader header = jTable.getTableHeader();
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			columnModel.getColumn(i).setHeaderRenderer(new TableCellRenderer() {
				public Component getTableCellRendererComponent(JTable table, Object value,
						boolean isSelected, boolean hasFocus, int row, int column) {
					// A new header button is built on every paint and reads the enabled field at
					// that time, so setEnabled changes show on the next repaint.
					BaseTableHeaderButton button = new BaseTableHeaderButton();
					button.setText(value == null ? "" : value.toString());
					button.setEnabled(enabled);
					return button;
				}
			});
			
			columnModel.getColumn(i).setCellRenderer(new TableCellRenderer() {
				public Component getTableCellRendererComponent(JTable table,
						Object value, boolean isSelected, boolean hasFocus,
						int row, int column) {
					// prepareRenderer feeds the real value and selection state to the table's
					// default renderer, and the colours below override what that renderer set.
					Component component = table.prepareRenderer(
							table.getDefaultRenderer(StringBuilder.class), row,
							column);
					if (table.isEnabled()) {
						component.setForeground(FlowGlobals.ConversionBlack);
					} else {
						component.setForeground(FlowGlobals.ConversionDisableColor);
					}
					// A disabled table never shows the selection colour. Rows alternate by parity:
					// rows 0 and 2 get the shaded background, row 1 gets white.
					if (isSelected && table.isEnabled()) {
						component.setBackground(new Color(8832748));
						component.setForeground(FlowGlobals.ConversionWhite);
					} else {
						if (row % 2 == 0) {
							component.setBackground(new Color(15461355));
						} else {
							component.setBackground(FlowGlobals.ConversionWhite);
						}
					}
					return component;
				}
			});
		}
		header.setReorderingAllowed(false);
		jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable.setFillsViewportHeight(true);
		// Makes the table end an open edit when it loses focus.
		jTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		
		// The table is not inside a JScrollPane, which normally places the header, so the header
		// is added here by hand.
		tablePanel.add(header, BorderLayout.NORTH);
		tablePanel.add(jTable, BorderLayout.CENTER);
		jPanel.add(tablePanel, BorderLayout.CENTER);
	}

	/**
	 * Leaves jPanel's own enabled flag untouched, and that flag alone decides whether getData and
	 * setData do anything.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if(buttonsArray != null) {
			for(BaseButton button : buttonsArray) {
				button.setEnabled(enabled);
			}
		}
		
		jTable.setEnabled(enabled);
		// null lets the foreground fall back to the inherited colour again.
		jTable.setForeground(enabled ? null : Color.GRAY);
		jTable.getTableHeader().setForeground(enabled ? null : Color.GRAY);
		jTable.updateUI();
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.base.BaseComponent#getComponent()
	 */
	@Override
	public Component getComponent() {
		return jPanel;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.base.DataRetrievable#getData()
	 */
	@Override
	public Object getData() 
	{
		// A disabled panel yields null instead of the rows.
		if(!jPanel.isEnabled()) {
			return null;
		}
		
		return new Table(jTable.getModel());
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.base.DataRetrievable#setData(java.lang.Object)
	 */
	@Override
	public void setData(Object data) 
	{
		// While the panel is disabled, the table keeps its current rows.
		if(!jPanel.isEnabled()) {
			return;
		}
		
		Vector<Vector<String>> newDataVector = new Vector<Vector<String>>();
		JTableHeader header = jTable.getTableHeader();
		TableColumnModel columns = header.getColumnModel();
		Vector<String> columnsVector = new Vector<String>();
		
		// Build columns values array
		int columnCount = columns.getColumnCount();
		// Column names are read from the current headers and passed back to setDataVector, so the
		// headers stay as they are.
		for(int i=0; i<columnCount; i++)
		{
			TableColumn tc = columns.getColumn(i);
			columnsVector.add((String) tc.getHeaderValue());
		}
		
		// Build or copy data array
		if(data instanceof String[][])
		{
			// Null cells are dropped, so later cells shift left: {"a", null, "b"} becomes the row
			// ["a", "b"]. Rows left empty are skipped.
			String[][] dataArray = (String[][]) data;
			for(int i=0; i<dataArray.length; i++)
			{
				Vector<String> rowVector = new Vector<String>();
				for(int j=0; j<dataArray[i].length; j++) {
					if(dataArray[i][j] != null) {
						rowVector.add(dataArray[i][j]);
					}
				}
				if(!rowVector.isEmpty()) {
					newDataVector.add(rowVector);
				}
			}
		}
		else if(data instanceof TableModel)
		{
			// Table builds the row vectors from the given model.
			newDataVector = new Table((TableModel) data).getRows();
		}
		else if(data instanceof Table)
		{
			// Uses the same null-skipping and empty-row rule as the array case.
			Table dataTable = (Table) data;
			for(int i=0; i<dataTable.getRowCount(); i++)
			{
				Vector<String> rowVector = new Vector<String>();
				for(int j=0; j<dataTable.getColumnCount(); j++) {
					if(dataTable.getValueAt(i, j) != null) {
						rowVector.add(dataTable.getValueAt(i, j));
					}
				}
				if(!rowVector.isEmpty()) {
					newDataVector.add(rowVector);
				}
			}
		}
		else if(data instanceof ArrayList<?>)
		{
			// Only ArrayList itself matches; other List types fall through to the empty result.
			// Each String element becomes a one-cell row and a nested ArrayList becomes a row of
			// its Strings. A Map.Entry becomes a row of its String key and value, and any other
			// element is ignored.
			ArrayList<?> dataList = (ArrayList<?>) data;
			for(Object obj : dataList)
			{
				Vector<String> rowVector = new Vector<String>();
				if(obj != null && obj instanceof String) 
				{
					rowVector.add((String) obj);
					newDataVector.add(rowVector);

				} else if(obj != null && obj instanceof ArrayList<?>) {
					
					for(Object o : (ArrayList<?>) obj) {
						if(o != null && o instanceof String) {
							rowVector.add((String) o);
						}
					}
					if(!rowVector.isEmpty()) {
						newDataVector.add(rowVector);
					}
				} else if(obj != null && obj instanceof Map.Entry<?, ?>) {
					Object key = ((Map.Entry<?, ?>) obj).getKey();
					Object value = ((Map.Entry<?, ?>) obj).getValue();
					if(key instanceof String) {
						rowVector.add((String) key);
					}
					if(value instanceof String) {
						rowVector.add((String) value);
					}
					if(!rowVector.isEmpty()) {
						newDataVector.add(rowVector);
					}
				}
			}
		}
		else if(data instanceof HashMap<?, ?>)
		{
			// Only entries whose key and value are both Strings give two-cell rows, and they come
			// in HashMap iteration order, which is unspecified.
			HashMap<?, ?> dataMap = (HashMap<?, ?>) data;
			for(Object key : dataMap.keySet()) 
			{
				Vector<String> rowVector = new Vector<String>(2);
				Object value = dataMap.get(key);
				if(key != null && key instanceof String && value != null && value instanceof String) 
				{
					rowVector.add((String) key);
					rowVector.add((String) value);
					newDataVector.add(rowVector);
				}
			}
		}
		
		// A null argument or any other type leaves newDataVector empty, so the table is cleared.
		setTableDataWithoutEvents(jTable, newDataVector, columnsVector);
	}
	
	/**
	 * Replaces the table data while the model listeners are detached, so that
	 * setDataVector() fires no events to them.
	 */
	private void setTableDataWithoutEvents(JTable table, Vector<Vector<String>> newDataVector, Vector<String> columnsVector)
	{
		// The listeners removed include the JTable itself and any added by addValueChangedAction.
		DefaultTableModel tableModel = (DefaultTableModel) jTable.getModel();
		TableModelListener[] listeners = tableModel.getTableModelListeners();
		for(TableModelListener tableModelListener : listeners) {
			tableModel.removeTableModelListener(tableModelListener);
		}
		// Ends editing on the selected cell so a half-typed value is not kept over the new data.
		if(jTable.getSelectedRow() >= 0 && jTable.getSelectedColumn() >= 0)
			jTable.getCellEditor(jTable.getSelectedRow(), jTable.getSelectedColumn()).stopCellEditing();
		tableModel.setDataVector(newDataVector, columnsVector);
		for(TableModelListener tableModelListener : listeners) {
			tableModel.addTableModelListener(tableModelListener);
		}
		// This event covers rows 0 to Integer.MAX_VALUE rather than the header row. The JTable
		// therefore refreshes its rows but keeps its column model and the custom renderers. The
		// structure event from setDataVector would rebuild the columns when
		// autoCreateColumnsFromModel is on.
		jTable.tableChanged(new TableModelEvent(tableModel));
	}
	
	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.base.DataRetrievable#addValueChangedAction(com.zaldetra.ctmconvert.base.Actionable)
	 */
	@Override
	public void addValueChangedAction(Actionable action) {
		final Actionable tmpAction = action;
		DefaultTableModel tableModel = (DefaultTableModel) jTable.getModel();
		// Fires for every model event, such as inserted or removed rows and cell edits, but not
		// during setData.
		tableModel.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				tmpAction.act();
			}
		});
	}
	
	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.base.DataRetrievable#getDataType()
	 */
	@Override
	public DataType getDataType() {
		return DataType.TABLE;
	}

	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.base.BaseComponent#setActive(java.lang.Boolean)
	 */
	@Override
	public void setActive(Boolean b) {
		// A null argument changes nothing.
		if (b != null)
			this.setEnabled(b);
	}

}
