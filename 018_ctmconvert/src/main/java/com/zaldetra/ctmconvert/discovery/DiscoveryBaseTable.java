/*
 * A results table that styles each row by whether its boolean agent cell is editable. Editable
 * rows get a regular black font. All other rows get an italic disabled-color font, and their
 * checkbox is forced to false. setModel hides the id column, fixes the checkbox column at 36
 * pixels, and puts a blank/Windows/Unix combo editor on the platform column.
 */
package com.zaldetra.ctmconvert.discovery;

import com.zaldetra.ctmconvert.base.BaseComboBox;
import com.zaldetra.ctmconvert.common.FlowGlobals;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class DiscoveryBaseTable extends JTable 
{
	 private static final long serialVersionUID = 1L;
	
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int Index_row, int Index_col)
	{
	   Component component = super.prepareRenderer(renderer, Index_row, Index_col);
	   // Checks editability on the boolean column for every rendered cell, so the whole row shares
	   // one style.
	   if (isEnabled() && isCellEditable(Index_row, DiscoveryResults.AGENT_COLUMN_BOOLEAN))
	   {
		   component.setFont(FlowGlobals.FONT_STYLE_REGULAR);
		   component.setForeground(FlowGlobals.ConversionBlack);
	   }
	   else
	   {   
		   // Runs on every render of a non-editable row, including when the whole table is
		   // disabled. This clears any checkbox that cannot be used.
		   setValueAt(false, Index_row, DiscoveryResults.AGENT_COLUMN_BOOLEAN);
		   component.setFont(FlowGlobals.FONT_STYLE_ITALIC);
		   component.setForeground(FlowGlobals.ConversionDisableColor);
	   }
	   // Even rows get the fixed color and odd rows get white, which produces stripes.
	   component.setBackground(Index_row % 2 == 0 ? new Color(15461355) : FlowGlobals.ConversionWhite);
	   return component;
	}
	
	@Override
	public void setModel(TableModel model)
	{
		super.setModel(model);
		TableColumnModel tableColumnModel = getColumnModel();		
		TableColumn column = null; 
		
		// Skips setup when the model has no columns, because getColumn with the fixed indices
		// would throw.
		if (tableColumnModel != null && tableColumnModel.getColumnCount() > 0)
		{  
			column =  tableColumnModel.getColumn(DiscoveryResults.AGENT_COLUMN_ID);
			column.setMinWidth(0);
			column.setMaxWidth (0);		
			column =  tableColumnModel.getColumn(DiscoveryResults.AGENT_COLUMN_BOOLEAN);
			column.setMinWidth(36);
			column.setMaxWidth(36);
			column = tableColumnModel.getColumn(DiscoveryResults.AGENT_COLUMN_AGENT_PLATFORM);
			
			if (column != null)
			{
			   // The items keep trailing spaces. isRowCheckable uses contains, so choosing "Unix "
			   // still makes a row checkable when the vendor is CRON.
			   BaseComboBox platformComb = new BaseComboBox(new Object[] {"", "Windows ", "Unix "});
			   platformComb.addActionListener(new ActionListener()
							{
								@Override
								public void actionPerformed(ActionEvent e)
								{
									// Repainting reruns prepareRenderer, so the chosen platform
									// immediately updates the row's style and its checkbox state.
									DiscoveryBaseTable.this.repaint();
								}
							});
			   
			  column.setCellEditor(new DefaultCellEditor((JComboBox) platformComb.getComponent()));
			}
		}
	}
}
