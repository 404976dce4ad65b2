/*
 * Assembles a compound table view. It builds a bordered panel with an optional toolbar on top and
 * a vertical split pane in the centre, holding the filterable table above and an optional details
 * panel below. Only when both a table and a details panel are given does a selection listener link
 * them, so that each change of row selection refreshes the details. In that case the divider also
 * starts 260 pixels from the top.
 */
package com.zaldetra.ctmconvert.base.table;

import com.zaldetra.ctmconvert.base.BaseComponent;
import com.zaldetra.ctmconvert.base.BaseSplitPane;
import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("serial")
public class BaseExtendedTable extends BaseComponent
{
    	JPanel jPanel;

    	BaseSplitPane splitPane;

	BaseFilterableTable table;

	BaseTableToolbar toolbar;

	BaseTableDetails detailsPanel;

	boolean filterRow = true;

	public BaseExtendedTable(BaseFilterableTable table, BaseTableToolbar toolbar, BaseTableDetails detailsPanel)
	{
		this.table = table;

		this.toolbar = toolbar;

		this.detailsPanel = detailsPanel;

		initialize();
	}

	private void initialize()
	{
		//Build the main panel
		jPanel = new JPanel();

		jPanel.setBackground(Color.RED);

		jPanel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, FlowGlobals.ConversionTableBorderColor));

		jPanel.setLayout(new BorderLayout());

		//Add the toolbar (if defined)
		if(toolbar != null)
			jPanel.add(toolbar.getComponent(), BorderLayout.NORTH);

		//Build the split pane
		splitPane = new BaseSplitPane(BaseSplitPane.VERTICAL_SPLIT);

		//Add the table
		if (table != null)
		{
			splitPane.setComponent(table.getComponent(), BaseSplitPane.ComponentPosition.TOP);
		}
		//Add the details pane (if defined)
		if(detailsPanel != null)
		{
			splitPane.setComponent(detailsPanel.getDetailsPanel(), BaseSplitPane.ComponentPosition.BOTTOM);
		}

		if(table != null && detailsPanel != null)
		{
			table.addSelectionListener(new ListSelectionListener()
			{
				@Override
				public void valueChanged(ListSelectionEvent e)
				{
					// getSelectedRow copies the selected row's cell values in view column order,
					// or returns null once the selection is cleared, so updateDatails must accept
					// null.
					detailsPanel.updateDatails(table.getSelectedRow());
				}
			});

			splitPane.setDividerLocation(260);
		}
		jPanel.add(splitPane.getComponent(), BorderLayout.CENTER);
	}

	public void setEnabled(boolean b)
	{
		table.setEnabled(b);

		if(toolbar != null)
			toolbar.setEnabled(Boolean.valueOf(b));
	}

	@Override
	public Component getComponent()
	{
		return jPanel;
	}
}
