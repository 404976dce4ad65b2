/*
 * Lazily loads the node CSV once, keyed by NODMST_ID, and hands out Node views over single
 * records. Node is an inner class with a private constructor, so only get creates one. destroy
 * clears the singleton, so the next instance call reloads the file from the current datasource
 * path.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.RecordsHolder;

public class NodesTable {
	
    private static NodesTable m_instance = null;
    private RecordsHolder m_records = null;
    
    public static NodesTable instance() 
    {
        if (m_instance == null)
        	m_instance = new NodesTable();
        return m_instance;
    }
    
    public static void destroy() 
    {
    	m_instance = null;
    }
    
    private NodesTable()
    {
    	// The datasource path is joined directly to the file name, so it must already end with a
    	// separator.
    	m_records = new RecordsHolder(
    			Params.instance().getDatasourcePath() + "NODMST.csv", 
    			"NODMST_ID"
    	);
    }

    public String keyName() {
    	return m_records.keyName();
    }

    public Node get(int key) 
    {
    	IAttrHolder rec = m_records.get(key);
    	// A missing key gives null rather than a Node.
    	if (rec == null)
    		return null;
    	return new Node(rec);
    }

    public class Node
    {
        private IAttrHolder m_nodlstms = null;
        
        private Node(IAttrHolder nodlstms_record) 
        {
        	m_nodlstms = nodlstms_record;
        }
        
        /**
         * Reads NODMST_NAME; name below does the same for NODMST_ALIAS.
         */
        public String fullName() 
        {
            String origName = m_nodlstms.getAttr("NODMST_NAME"); 
            
            // fall back to a placeholder when the node has no name
            if (origName == null || origName.isEmpty()) 
                return "unknown";
            return origName;        
        }
        
        public String name() 
        {
            String origName = m_nodlstms.getAttr("NODMST_ALIAS"); 
            
            // fall back to a placeholder when the node has no alias
            if (origName == null || origName.isEmpty()) 
                return "unknown";
            return origName;        
        }
        
        public boolean isWindows()
        {
            // True only when NODMST_OSTYPE is exactly 1; any other value gives false.
            return ( m_nodlstms.getAttrAsInt("NODMST_OSTYPE") == 1 ) ;
        }
    }
}
