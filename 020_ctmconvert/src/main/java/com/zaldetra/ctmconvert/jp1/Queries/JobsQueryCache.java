/*
 * Holds query results in one static map shared by all callers and keyed by DataFilterKey; callers
 * check, store and fetch by key, and reset swaps in an empty map.
 */
package com.zaldetra.ctmconvert.jp1.Queries;

import java.util.HashMap;
import java.util.List;

public class JobsQueryCache {
	/**
	 * Keys compare by identity, so a lookup hits only with the same DataFilterKey instance that
	 * was stored.
	 */
	private static HashMap<DataFilterKey, List<Integer>> dataStorage = new HashMap<DataFilterKey, List<Integer>>();

	public static boolean isDataAlreadyExistInCache(DataFilterKey dataKey) {
		boolean dataExist = false;
		if (dataStorage.containsKey(dataKey)) {
			dataExist = true;
		}
		return dataExist;
	}

	public static void doCaching(DataFilterKey dataKey, List<Integer> data) {
		dataStorage.put(dataKey, data);
	}

	public static List<Integer> getDataFromCache(DataFilterKey dataKey) {
		return dataStorage.get(dataKey);
	}
	
	public static void reset() {
		dataStorage = new HashMap<DataFilterKey, List<Integer>>();
	}
}
