/*
 * Keeps every loaded record under its record number and, once a key column is chosen, indexes the
 * records by that column's value for lookup. setPrimeryKey must be called after load, because it
 * only indexes records that are already stored.
 */
package com.zaldetra.ctmconvert.common;

import java.util.ArrayList;
import java.util.HashMap;

public class CsvTable extends CsvFile {
	protected HashMap<Integer, IAttrHolder> Index2Attr		 = new HashMap<Integer, IAttrHolder>();
	protected HashMap<String, IAttrHolder> primeryKey2Attr	 = new HashMap<String, IAttrHolder>();

	protected String primeryKey;

	@Override
	protected void handleRecord(IAttrHolder record, int record_number) throws Exception {
		Index2Attr.put(record_number, record);
	}

	/**
	 * Rows where the column is null are left out. If two rows share a key value, the later one in
	 * HashMap order replaces the earlier one. Entries indexed under a previously chosen column are
	 * not removed.
	 */
	public void setPrimeryKey(String primeryKey) {
		for (Integer key : Index2Attr.keySet()) {
			IAttrHolder attrHolder = Index2Attr.get(key);
			String attrPrimeryKey = attrHolder.getAttr(primeryKey);
			if (attrPrimeryKey != null) {
				primeryKey2Attr.put(attrPrimeryKey, attrHolder);
			}
		}
		this.primeryKey = primeryKey;
	}

	/**
	 * Returns null when no indexed row has that key value.
	 */
	public IAttrHolder getAttrWhere(String primeryKeyEqualTo) {


		if (!primeryKey2Attr.containsKey(primeryKeyEqualTo)) {
			return null;
		}
		return primeryKey2Attr.get(primeryKeyEqualTo);
	}

	public ArrayList<String> getHeaders() {
		return new ArrayList<String>(m_header2Index.keySet());
	}

	public ArrayList<String> getPrimeryKeys() {
		return new ArrayList<String>(primeryKey2Attr.keySet());
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		// Rows appear in HashMap order, not file order, and only rows that were indexed by key are
		// included.
		for (String key : primeryKey2Attr.keySet()) {
			IAttrHolder attrHolder = primeryKey2Attr.get(key);
			builder.append(attrHolder).append("\n");

		}

		return builder.toString();
	}

	

}
