package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;

//each key is the ID
//to get the variables we need to extract all variables with the key and add them to the ID
public class TskVarTable extends CsvFile {
	private HashMap<Integer, AttrHolderList> m_Resources = new HashMap<Integer, AttrHolderList>();

	private static TskVarTable m_instance = null;

	/**
	 * Creates and loads the shared table on first call only; later calls return the same object
	 * until destroy() is called.
	 */
	public static TskVarTable instance() {
		if (m_instance == null) {
			m_instance = new TskVarTable();
			m_instance.load();
		}
		return m_instance;
	}

	/**
	 * The next instance() call after this rereads TSKVAR.csv from the current datasource path.
	 */
	public static void destroy() {
		m_instance = null;
	}

	public void load() {
		String csvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP + "TSKVAR.csv";
		super.load(csvFile);
	}

	//we privateize the constructor only this class will be able to create a new instance of itself
	//all others will use the public static instance() method
	private TskVarTable() {
	}

	/**
	 * All rows with the same TSKVAR_ID go into one list, in file order.
	 */
	protected void handleRecord(IAttrHolder new_record, int record_number) {
		AttrHolderList list = null;

		list = m_Resources.get(new_record.getAttrAsInt("TSKVAR_ID"));
		if (list == null) {
			list = new AttrHolderList();
			m_Resources.put(new_record.getAttrAsInt("TSKVAR_ID"), list);
		}
		list.add(new_record);
	}

	/**
	 * Returns null when no row had this ID, never an empty list.
	 */
	public AttrHolderList getTskVar(int tskid) {
		return m_Resources.get(tskid);
	}
}
