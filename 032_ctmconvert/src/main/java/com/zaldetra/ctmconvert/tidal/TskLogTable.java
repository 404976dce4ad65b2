package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;

//each key is the ID
//to get the records we need to extract all records with the key and add them to the ID
public class TskLogTable extends CsvFile {
	private HashMap<Integer, AttrHolderList> m_Resources = new HashMap<Integer, AttrHolderList>();

	private static TskLogTable m_instance = null;
	
	/**
	 * Creates and loads the shared table on first call only; later calls return the same object
	 * until destroy() is called.
	 */
	public static TskLogTable instance() {
		if (m_instance == null) {
			m_instance = new TskLogTable();
			m_instance.load();
		}
		return m_instance;
	}
	
	/**
	 * The next instance() call after this rereads TSKLOG.csv from the current datasource path.
	 */
	public static void destroy(){
		m_instance = null;
	}
	
	public void load() {
		String csvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP + "TSKLOG.csv";
		super.load(csvFile);
	}

	//we privateize the constructor only this class will be able to create a new instance of itself
	//all others will use the public static instance() method
	private TskLogTable() {
	}
	
	/**
	 * All rows with the same TSKLOG_ID go into one list, in file order.
	 */
	protected void handleRecord(IAttrHolder new_record, int record_number) {
		AttrHolderList list = null;

		list = m_Resources.get(new_record.getAttrAsInt("TSKLOG_ID"));
		if (list == null) {
			list = new AttrHolderList();
			m_Resources.put(new_record.getAttrAsInt("TSKLOG_ID"), list);
		}
		list.add(new_record);
	}
	
	/**
	 * Returns null when no row had this ID, never an empty list.
	 */
	public AttrHolderList getTskLog(int tskid) {
		return m_Resources.get(tskid);
	}
}
