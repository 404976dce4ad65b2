/*
 * Loads TRGMST.csv once from the datasource path and keeps its rows in lists keyed by TRGMST_ID,
 * in file order, for getTrgMst. instance() creates the object and calls load(), which builds the
 * path and passes it to the inherited CSV reader. Each row that reaches handleRecord joins the
 * list for its ID. destroy() clears the instance, so the next instance() reads the file again.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;

/**
 * Lazy singleton. The first instance() call reads TRGMST.csv from the datasource path and groups
 * its rows by TRGMST_ID, in file order.
 */
public class TrgMstTable extends CsvFile {
	private HashMap<Integer, AttrHolderList> m_Records = new HashMap<>();

	private static TrgMstTable m_instance = null;

	public static TrgMstTable instance() {
		if (m_instance == null) {
			m_instance = new TrgMstTable();
			m_instance.load();
		}
		return m_instance;
	}

	public static void destroy() {
		m_instance = null;
	}

	public void load() {
		String csvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP + "TRGMST.csv";
		load(csvFile);
	}

	private TrgMstTable() {
	}

	protected void handleRecord(IAttrHolder new_record, int record_number) {
		// A repeated TRGMST_ID adds the row to the existing list; the list is created the first
		// time that ID is seen.
		m_Records.computeIfAbsent(new_record.getAttrAsInt("TRGMST_ID"), id -> new AttrHolderList()).add(new_record);
	}

	/**
	 * Returns null when no row has this ID.
	 */
	public AttrHolderList getTrgMst(int trgid) {
		return m_Records.get(trgid);
	}
}
