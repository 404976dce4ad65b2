/*
 * A table model whose editable cells depend on the result type. Only AGENTS_LIST rows can be
 * edited. The Boolean column is editable when the row is checkable for the current vendor, and the
 * platform and owner cells are editable only for available agents.
 */
package com.zaldetra.ctmconvert.discovery;

import com.zaldetra.ctmconvert.base.table.BaseTableModel;
import com.zaldetra.ctmconvert.common.Params;

public class DiscoveryBaseTableModel extends BaseTableModel
{


	private static final long serialVersionUID = 1L;

	private DiscoveryResults.ResultsType resultsType;
	
	public DiscoveryBaseTableModel(Object[][] data, String[] columnNames,DiscoveryResults.ResultsType resultsType)
	{
		super(data, columnNames);
		this.resultsType=resultsType;
	}
	
	public boolean isCellEditable(int row, int col)
	{
		
		switch (resultsType)
		{
		// Only the agents list has editable cells; other result types fall through to read-only
        case AGENTS_LIST:
        
        	if (getColumnClass(col).equals(Boolean.class)  && isRowCheckable(row))
        		return true;
        	
        	if(isAgentListCellEditable(row, col))
        		return true;
        	
        // AGENTS_LIST reaches this line when neither check passes, so that cell is read-only.
        default:
              return false;
		}
	}

	/**
	 * Platform is editable only when the agent is available and the platform is not exactly
	 * "windows" or "unix", ignoring case. Owner is editable whenever the agent is available. The
	 * casts assume String values; a null value throws.
	 */
	private boolean isAgentListCellEditable(int row, int col)
	{
		return ((col == DiscoveryResults.AGENT_COLUMN_AGENT_PLATFORM && ((String)getValueAt(row,DiscoveryResults.AGENT_COLUMN_AGENT_STATUS)).equalsIgnoreCase(DiscoveryResults.AGENT_STATUS_AVAILABLE) && 
				!((String)getValueAt(row,DiscoveryResults.AGENT_COLUMN_AGENT_PLATFORM)).equalsIgnoreCase("windows") && 
				!((String)getValueAt(row,DiscoveryResults.AGENT_COLUMN_AGENT_PLATFORM)).equalsIgnoreCase("unix"))) 
				|| 
				(col == DiscoveryResults.AGENT_COLUMN_OWNER && ((String)getValueAt(row,DiscoveryResults.AGENT_COLUMN_AGENT_STATUS)).equalsIgnoreCase(DiscoveryResults.AGENT_STATUS_AVAILABLE));
	}

	/**
	 * True when the agent is available and either the platform contains "windows" with vendor MS,
	 * or it contains "unix" with vendor CRON. For example, "Unix " with CRON and an available
	 * status gives true.
	 */
	private boolean isRowCheckable(int row)
	{
		if((((((String)getValueAt(row,DiscoveryResults.AGENT_COLUMN_AGENT_PLATFORM)).toLowerCase().contains("windows") && Params.instance().getVendorName().equals("MS")) || 
		     ((String)getValueAt(row,DiscoveryResults.AGENT_COLUMN_AGENT_PLATFORM)).toLowerCase().contains("unix") && Params.instance().getVendorName().equals("CRON")))  && 
			 ((String)getValueAt(row,DiscoveryResults.AGENT_COLUMN_AGENT_STATUS)).equalsIgnoreCase(DiscoveryResults.AGENT_STATUS_AVAILABLE))
		 return true;
		
		return false;
	} 
	
}
