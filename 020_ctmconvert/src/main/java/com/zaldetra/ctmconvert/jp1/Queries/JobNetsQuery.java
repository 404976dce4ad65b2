/*
 * Selects jobnet ids, meaning entities whose "ty" attribute is "n", "rn" or "rr", by running one
 * key-value query per type.
 */
package com.zaldetra.ctmconvert.jp1.Queries;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.dataObject.query.DataObjectQuery;
import com.zaldetra.ctmconvert.common.dataObject.query.KeyValueQuery;

import java.util.ArrayList;
import java.util.List;

public class JobNetsQuery implements DataObjectQuery {
	public JobNetsQuery() {
	}

	@Override
	public List<Integer> filter(DataObject db) {
		KeyValueQuery jobnetsNQuery = new KeyValueQuery("ty", "n");
		KeyValueQuery jobnetsRNQuery = new KeyValueQuery("ty", "rn");
		KeyValueQuery jobnetsRRQuery = new KeyValueQuery("ty", "rr");

		List<Integer> jobnetsNIds = jobnetsNQuery.filter(db);
		List<Integer> jobnetsRNIds = jobnetsRNQuery.filter(db);
		List<Integer> jobnetsRRIds = jobnetsRRQuery.filter(db);

		// The three results are concatenated in n, rn, rr order without removing duplicates;
		// JobsQuery subtracts this list from all entities.
		List<Integer> jobIds = new ArrayList<>();
		jobIds.addAll(jobnetsNIds);
		jobIds.addAll(jobnetsRNIds);
		jobIds.addAll(jobnetsRRIds);

		return jobIds;
	}
}
