package com.zaldetra.ctmconvert.base.table;

import java.awt.Component;

/**
 * updateDatails may receive null when the table has no selected row.
 */
public interface BaseTableDetails
{	
	//This method updates the detail panel values based on the selected row of the table
	public void updateDatails(Object[] obj);
	
	//Gets the components type for adding the detail panel to the UI
	public Component getDetailsPanel();
}
