/*
 * Interface for storing lists of string pairs, with or without a parent int id, each returning an
 * int, and for fetching the DataObject.
 */
package com.zaldetra.ctmconvert.common.dataObject;

import com.zaldetra.ctmconvert.utils.Pair;

import java.util.ArrayList;

public interface Storer {

	public int store(int parentId, ArrayList<Pair<String, String>> attributes);

	public int store(ArrayList<Pair<String, String>> attributes);

	public DataObject getDataObject();

	/**
	 * Unchecked, so implementations can throw it without declaring it.
	 */
	public static class DataObjectError extends RuntimeException {

		private static final long serialVersionUID = -5643625307479264020L;

	}

}
