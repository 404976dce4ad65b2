/*
 * Lazily loads the node group CSV once, keyed by NODLSTMST_ID, and wraps each found record
 * together with the whole holder as a NodeGroup; destroy drops the instance so the next instance
 * call rereads the file.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.RecordsHolder;
import com.zaldetra.ctmconvert.tidal.nodegroup.NodeGroup;

public class NodeGroupsTable {

	private static NodeGroupsTable m_instance = null;
	private RecordsHolder m_records = null;

	public static NodeGroupsTable instance() 
	{
		if (m_instance == null)
			m_instance = new NodeGroupsTable();
		return m_instance;
	}

	public static void destroy() 
	{
		m_instance = null;
	}

	private NodeGroupsTable()
	{
		// The path is joined to the file name with no separator, so the datasource path must
		// already end with one.
		m_records = new RecordsHolder(
				Params.instance().getDatasourcePath() + "NODLSTMS.csv", 
				"NODLSTMST_ID"
				);
	}

	public String keyName() {
		return m_records.keyName();
	}

	public NodeGroup get(int key) 
	{
		IAttrHolder rec = m_records.get(key);
		if (rec == null)
			return null;
		return new NodeGroup(rec, m_records);
	}

}
