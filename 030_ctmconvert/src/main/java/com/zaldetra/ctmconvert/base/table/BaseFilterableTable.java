package com.zaldetra.ctmconvert.base.table;

import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Wraps a JTable in a scroll pane and panel, with single-row selection and a filter whose state is
 * shown through the column header renderers.
 */
public class BaseFilterableTable
{
	/** The JTable that holds the content of the table */
	private JTable jTable;

	/** The JScrollPane of the table */
    private JScrollPane jScrollPane;

	/** The JPanel of the table */
    private JPanel jPanel;

	/** Determines whether this table has a filterable header */
	private boolean filterable;

	/** The filtering popup menu */
	private BaseFilterableTableColumnPopup filterPopup;

	/** The filter of the table */
	private ITableFilter<?> filter;

	/** Initializes a new instance of the BaseFilterableTable class */
	public BaseFilterableTable()
	{
		//Initialize the JTable
		jTable = new JTable()
        {
			private static final long serialVersionUID = 1L;

			//Override default row coloring
			public Component prepareRenderer(TableCellRenderer renderer, int Index_row, int Index_col)
			{
			    // Every cell is recolored here. The foreground follows the enabled state. The
			    // background follows selection, or else the view row parity: even rows are tinted
			    // and odd rows are white.
			    Component component = super.prepareRenderer(renderer, Index_row, Index_col);

			    if(jTable.isEnabled())
			    	component.setForeground(FlowGlobals.ConversionBlack);
			    else
			    	component.setForeground(FlowGlobals.ConversionDisableColor);

			    //Color the row based on its selection state and row parity
			    if (isCellSelected(Index_row, Index_col) && jTable.isEnabled())
			    {
			        // Selection colors apply only while the table is enabled, so a disabled table
			        // keeps the stripes even on its selected row.
			        component.setBackground(new Color(8832748));

			        component.setForeground(FlowGlobals.ConversionWhite);
			    }
			    else
			    {
		            if (Index_row % 2 == 0)
		            	component.setBackground(new Color(15461355));
		            else
		            	component.setBackground(FlowGlobals.ConversionWhite);

		        }

		        return component;
		    }
		};

		//Initialize the table
		initialize();
	}

	/** Initializes a new instance of the BaseFilterableTable class
	 *
	 * @param jTable The JTable that holds the content of the table
	 */
	public BaseFilterableTable(JTable jTable)
	{
		//Set the JTable
		this.jTable = jTable;

		//Initialize the table
		initialize();
	}

	/** Initializes the table properties of the class */
	private void initialize()
	{
		//Set base table properties
		jTable.setColumnSelectionAllowed(false);

		jTable.setFillsViewportHeight(true);

		jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		jTable.setIntercellSpacing(new Dimension(3, 0));

		jTable.setRowHeight(20);

		// Swing stops cell editing when focus leaves the table, so no edit is left pending.
		jTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		// This is forced true, so the filter branch always runs and filterPopup is never null
		// afterwards, which setEnabled relies on.
		this.filterable = true;

		if (filterable)
		{
			//Setup the table filter
			filter = new JTableFilter(jTable);

			//Build the filtering popup menu
			filterPopup = new BaseFilterableTableColumnPopup(filter);

			filterPopup.setEnabled(true);

			filterPopup.setSearchable(true);

			final JTable table = filter.getTable();

			//Add a filter change listener
			filter.addChangeListener(new IFilterChangeListener()
			{
				public void filterChanged(ITableFilter<?> filter)
				{
					//Redraw the table header based on the new filter
					table.getTableHeader().repaint();
				}
			});

			//Setup the header renderers
			setupHeaderRenderers(table.getModel(), true);
		}

		//Initialize the scroll pane and panel of the table
		jScrollPane = new JScrollPane(jTable);

		jPanel = new JPanel();

		jPanel.setLayout(new BorderLayout());

		jPanel.add(jScrollPane, BorderLayout.CENTER);
	}

	/**
	 * Installs one shared filter-aware header renderer on every current column and passes the
	 * model to the filter. With fullSetup it also registers a model listener. That listener reruns
	 * this method with fullSetup false, so listeners are not stacked.
	 */
	private void setupHeaderRenderers(TableModel newModel, boolean fullSetup)
	{
		//Retrieve the table from the filter
		JTable table = filter.getTable();

		//Set the table properties
		table.getTableHeader().setReorderingAllowed(false);

		//Hook up the header renderer
		FilterTableHeaderRenderer headerRenderer = new FilterTableHeaderRenderer(filter);

		// The filter receives the model before the headers are given renderers that read it.
		filter.modelChanged(newModel);

		for (TableColumn c : Collections.list(table.getColumnModel().getColumns()))
		{
			c.setHeaderRenderer(headerRenderer);
		}

		if (!fullSetup)
		{
			return;
		}

		// JTable rebuilds its columns before firing the "model" property event, so this listener
		// sees the new columns.
		table.addPropertyChangeListener("model", new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent e)
			{
				//Retrieve the new model
				TableModel newModel = (TableModel)e.getNewValue();

				//Setup the header renderers
				setupHeaderRenderers(newModel, false);
			}
		});
	}

	public void setHeight(int height)
	{
		// Only the preferred height matters; the width of 0 is left for the parent layout to
		// stretch.
		jPanel.setPreferredSize(new Dimension(0, height));
	}

	public void setEnabled(boolean b)
	{
		jTable.setEnabled(b);

		jTable.getTableHeader().setEnabled(b);

		filterPopup.setEnabled(b);
	}

	/** Sets the model for the table
	 *
	 * @param model The DefaultTableModel model for the table
	 */
	public void setModel(DefaultTableModel model)
	{
		//Add a change listener on the new model
		model.addTableModelListener(new TableModelListener()
		{
			@Override
			public void tableChanged(TableModelEvent e)
			{
				//If the table holds a single row, select it
				if(jTable.getRowCount() == 1)
				{
					// Clearing first makes the selection model fire even when row 0 was already
					// selected, so selection listeners refresh after the row's data changes.
					jTable.getSelectionModel().clearSelection();

					jTable.setRowSelectionInterval(0, 0);
				}
			}
		});

		//Set the new model
		jTable.setModel(model);
	}

	/** Sets the model for the table
	 *
	 * @param model The BaseTableModel model for the table
	 */
	public void setModel(BaseTableModel model)
	{
		// Unlike the DefaultTableModel overload, this attaches no listener that auto-selects a
		// single row.
		jTable.setModel(model);
	}

	/** Sets the width of a column of the table
	 *
	 * @param column The column to define the width for
	 * @param width The width to set
	 */
	public void setColumnWidth(int column, int width)
	{
		// Equal minimum and maximum pin the column to exactly this width. The column is a view
		// index.
		jTable.getColumnModel().getColumn(column).setMinWidth(width);
		jTable.getColumnModel().getColumn(column).setMaxWidth(width);
	}

	/** Adds a listener for use when changing a selection
	 *
	 * @param x The ListSelectionListener listener to add
	 */
	public void addSelectionListener(ListSelectionListener x)
	{
		jTable.getSelectionModel().addListSelectionListener(x);
	}

	/** Gets the index of the currently selected row in the table */
	public int getSelectedRowIndex()
	{
		// This is a view index, and -1 when nothing is selected.
		return jTable.getSelectedRow();
	}

	/** Gets the object[] of the currently selected row in the table */
	public Object[] getSelectedRow()
	{
		//Retrieve the selected row
		int selectedIndex = jTable.getSelectedRow();

		//Initialize an array for the column values
		Object[] selectedRow = null;

		//If a row is selected
		if(selectedIndex != -1)
		{
			//Retrieve the column count
			int columnCount = jTable.getColumnCount();

			//Initialize the return array to the correct size
			selectedRow = new Object[columnCount];

			//Loop through the columns
			for(int i = 0; i < columnCount; i++)
			{
				//Set the value of the column to the correct index value
				selectedRow[i] = jTable.getValueAt(selectedIndex, i);
			}
		}

		//Return the selected row
		return selectedRow;
	}

	//Removes the specified row from the table
	public void removeRow(int index)
	{
		//Remove the row
		((DefaultTableModel)jTable.getModel()).removeRow(jTable.convertRowIndexToModel(index));

		// index is a view index, and the model must be a DefaultTableModel. The selection stays at
		// index if a row is still there, otherwise it moves to the previous row. Example: removing
		// index 4 of 5 rows leaves 4 rows and selects index 3.
		int currentSelection = jTable.getRowCount() > index ? index : index - 1;

		//if there are still records in the table
		if (jTable.getRowCount() > 0)
		{
			//Keep the selection at the same index; if not possible, select the previous row
			jTable.setRowSelectionInterval(currentSelection, currentSelection);
		}
	}

	/** Gets the number of rows in the table */
	public int getRowCount()
	{
		// Counts view rows; if a row sorter filters the table, hidden rows are not counted.
		return jTable.getRowCount();
	}

	/** Gets the Component type of the table */
	public Component getComponent()
	{
		return jPanel;
	}

	/** Associates a JComboBox to a column for use when editing cells
	 *
	 * @param column The column to associate the cell editor to
	 * @param editor The JComboBox editor to associate
	 */
	public void setCellEditor(int column, JComboBox editor)
	{
		//Add a cell editor to the column
		jTable.getColumnModel().getColumn(column).setCellEditor(new DefaultCellEditor(editor));

		//Add a cell renderer to the column
		jTable.getColumnModel().getColumn(column).setCellRenderer(new TableCellRenderer()
		{
		    // A fresh one-item combo is built on every paint so the cell looks like the editor.
		    // Its colors are copied from column 0's renderer for this row.
		    public Component getTableCellRendererComponent(JTable table, Object value,
		            boolean isSelected, boolean hasFocus, int row, int column)
		    {
		        // determine the actual text for this position
		        Component cellRenderer = table.getCellRenderer(row,0).getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		        // create a combobox for this cell
		        JComboBox editorView = new JComboBox(new Object[]{value});

		        // remove the border, and use the rendering component's background and foreground
		        // so this looks like normal rendering
		        editorView.setBorder(null);

		        editorView.setBackground(cellRenderer.getBackground());

		        editorView.setForeground(cellRenderer.getForeground());

		        // return the combo
		        return editorView;
		    }
        });
	}
}
