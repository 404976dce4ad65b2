/*
 * Finds jobnets that have no children. It streams the ids that JobNetsQuery selects and hands each
 * one to a consumer, which keeps those whose child list is empty, then returns the collected list.
 */
package com.zaldetra.ctmconvert.jp1.Queries;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.dataObject.query.DataObjectQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EmptyJobsnetsQuery implements DataObjectQuery {

	@Override
	public List<Integer> filter(DataObject db) {
		final GroupByPredicate emptyJobnetsGrouper = new GroupByPredicate(db);
		db.stream()
				.filterEntites(new JobNetsQuery())
				.forEachEntityId(emptyJobnetsGrouper);

		return emptyJobnetsGrouper.getResult();
	}
	
	/**
	 * Collects ids as a side effect of accept, so each instance serves one filter call and its
	 * result list is returned as is.
	 */
	private static class GroupByPredicate implements Consumer<Integer> {
		private final List<Integer> result = new ArrayList<>();
		private final DataObject db;
		
		public GroupByPredicate(DataObject db) {
			this.db = db;
		}

		@Override
		public void accept(Integer id) {
			if (db.getChildrenIds(id).isEmpty()) {
				result.add(id);
			}
		}

		public List<Integer> getResult() {
			return result;
		}		
	}
}
