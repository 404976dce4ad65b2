/*
 * Query that matches every entity, in the order the data object visits them.
 */
package com.zaldetra.ctmconvert.jp1.Queries;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.dataObject.query.DataObjectQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class AllQuery implements DataObjectQuery
{

	@Override
	public List<Integer> filter(DataObject db)
	{
		ArrayList<Integer> ret = new ArrayList<>();
		// Ids are gathered into a new list that belongs to the caller, who may change it freely.
		Consumer<Integer> collector= (id) -> ret.add(id);
		db.foreachEntity(collector);
		return ret;
	}

}
