/*
 * Selects job ids by subtraction: every entity id in the DataObject, minus those with "ty" "g" and
 * minus the jobnets from JobNetsQuery.
 */
package com.zaldetra.ctmconvert.jp1.Queries;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.dataObject.query.DataObjectQuery;
import com.zaldetra.ctmconvert.common.dataObject.query.KeyValueQuery;

import java.util.ArrayList;
import java.util.List;

public class JobsQuery implements DataObjectQuery {
	public JobsQuery() {
	}

	@Override
	public List<Integer> filter(DataObject db) {
		KeyValueQuery groupsQuery = new KeyValueQuery("ty", "g");
		DataObjectQuery jobNetsQuery = new JobNetsQuery();

		List<Integer> groupIds = groupsQuery.filter(db);
		List<Integer> jobNetsIds = jobNetsQuery.filter(db);

		List<Integer> all = new ArrayList<>();
		db.foreachEntity(id -> all.add(id));

		List<Integer> jobIds = new ArrayList<>(all);
		// removeAll drops every copy of each listed id, and the remaining ids keep the order that
		// foreachEntity produced.
		jobIds.removeAll(groupIds);
		jobIds.removeAll(jobNetsIds);

		return jobIds;
	}
}
