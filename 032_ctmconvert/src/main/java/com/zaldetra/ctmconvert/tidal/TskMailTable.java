package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;

//there is one key for every id
public class TskMailTable extends CsvFile {
	private HashMap<Integer, IAttrHolder> m_Resources = new HashMap<Integer, IAttrHolder>();

	private static TskMailTable m_instance = null;
	
	/**
	 * Creates and loads the shared table on first call only; later calls return the same object
	 * until destroy().
	 */
	public static TskMailTable instance() {
		if (m_instance == null) {
			m_instance = new TskMailTable();
			m_instance.load();
		}
		return m_instance;
	}
	
	public static void destroy(){
		m_instance = null;
	}
	
	public void load() {
		String csvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP + "TSKMAIL.csv";
		super.load(csvFile);
	}

	//we privateize the constructor only this class will be able to create a new instance of itself
	//all others will use the public static instance() method
	private TskMailTable() {
	}
	
	/**
	 * Keeps one row per TSKMAIL_ID; a later row with the same ID replaces the earlier one.
	 */
	protected void handleRecord(IAttrHolder new_record, int record_number) {
		
		Integer tskmailId = new_record.getAttrAsInt("TSKMAIL_ID");
		if(m_Resources.containsKey(tskmailId)){
			
		}
		m_Resources.put(tskmailId, new_record);
	}
	
	/**
	 * Returns null when no row has this ID.
	 */
	public IAttrHolder getTskMail(int tskid) {
		return m_Resources.get(tskid);
	}
}
