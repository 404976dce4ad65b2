/*
 * Loads TRGTSK.csv once and groups its rows by TRGMST_ID, so getTrgTsk returns all task rows of
 * one trigger in file order. instance() creates the object and calls load(), which builds the path
 * and passes it to the inherited CSV reader. Rows reaching handleRecord are appended to their ID's
 * list. destroy() drops the instance, and the next instance() reloads the file.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;

/**
 * Lazy singleton. The first instance() call reads TRGTSK.csv from the datasource path and groups
 * its rows by TRGMST_ID, in file order.
 */
public class TrgTskTable extends CsvFile {
	private HashMap<Integer, AttrHolderList> m_Records = new HashMap<>();

	private static TrgTskTable m_instance = null;

	public static TrgTskTable instance() {
		if (m_instance == null) {
			m_instance = new TrgTskTable();
			m_instance.load();
		}
		return m_instance;
	}

	public static void destroy() {
		m_instance = null;
	}

	public void load() {
		String csvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP + "TRGTSK.csv";
		load(csvFile);
	}

	private TrgTskTable() {
	}

	protected void handleRecord(IAttrHolder new_record, int record_number) {
		// The key is TRGMST_ID, not a task ID, so several task rows of one trigger share one list:
		// two rows with TRGMST_ID 4 give a list of two.
		m_Records.computeIfAbsent(new_record.getAttrAsInt("TRGMST_ID"), id -> new AttrHolderList()).add(new_record);
	}

	/**
	 * Returns null when no row has this ID.
	 */
	public AttrHolderList getTrgTsk(int trgid) {
		return m_Records.get(trgid);
	}
}
