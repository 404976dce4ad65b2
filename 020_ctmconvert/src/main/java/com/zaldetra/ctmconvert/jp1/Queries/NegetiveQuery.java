/*
 * Inverts another query: it returns every entity id that the wrapped query does not match.
 */
package com.zaldetra.ctmconvert.jp1.Queries;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.dataObject.query.DataObjectQuery;

import java.util.List;

public class NegetiveQuery implements DataObjectQuery
{
	private DataObjectQuery query;

	public NegetiveQuery(DataObjectQuery query)
	{
		this.query = query;
	}

	@Override
	public List<Integer> filter(DataObject db)
	{
		DataObjectQuery allQuery = new AllQuery();
		List<Integer> all = allQuery.filter(db);
		List<Integer> unwanted = query.filter(db);
		// The list from AllQuery is fresh, so removing from it in place is fine and the wrapped
		// query's result is only read; e.g. all [1,2,3,4], unwanted [2,4] gives [1,3].
		all.removeAll(unwanted);
		return all;
	}

}
