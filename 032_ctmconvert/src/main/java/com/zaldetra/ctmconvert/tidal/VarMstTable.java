package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;
import java.util.function.Supplier;

//each key is the ID
//to get the variables we need to extract all variables with the key and add them to the ID
public class VarMstTable extends CsvFile {
	private HashMap<Integer, AttrHolderList> m_VarMst = new HashMap<Integer, AttrHolderList>();

	private static VarMstTable m_instance = null;

	public static VarMstTable instance() {
		if (m_instance == null) {
			m_instance = new VarMstTable();
			m_instance.load();
		}
		return m_instance;
	}

	public static void destroy() {
		m_instance = null;
	}

	public void load() {
		// The path is read through the supplier at load time, so Params is consulted then.
		String csvFile = path.get();
		load(csvFile);
	}
	/**
	 * A method reference, so setting this field does not touch Params; that happens only when
	 * get() runs.
	 */
	private static Supplier<String> path = VarMstTable::getPath;
	//the constructor is protected so that only subclasses can create instances directly
    //all others will use the public static instance() method
    protected VarMstTable() {
    }

	private static  String getPath() {
		return Params.instance().getDatasourcePath() + Globs.DIRSEP + "VARMST.csv";
	}

    /**
     * All rows with the same VARMST_ID go into one list, in file order.
     */
    protected void handleRecord( IAttrHolder new_record, int record_number )
    {

    	AttrHolderList list = null;

		list =  m_VarMst.get(new_record.getAttrAsInt("VARMST_ID"));
		if( list == null)
		{
			list = new AttrHolderList();
			m_VarMst.put(new_record.getAttrAsInt("VARMST_ID"), list);
		}

		list.add(new_record);
    }

	//returns the list of variable records for the given id
	public AttrHolderList getJobResources(int jobid)
	{
		// Keyed by VARMST_ID; returns null when no row had this id.
		return m_VarMst.get(jobid);
	}
	/**
	 * Do not call this in real code!
	 * Sets the given instance in order to make testing easier.
	 *
	 * @param instance instance to use
	 */
	public static void setInstanceForTesting(VarMstTable instance) {
		m_instance = instance;
	}
}
