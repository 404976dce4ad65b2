/*
 * Query that matches the direct children of one entity id, as the data object reports them.
 */
package com.zaldetra.ctmconvert.jp1.Queries;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.dataObject.query.DataObjectQuery;

import java.util.List;

public class ChildrenQuery implements DataObjectQuery
{
	/**
	 * Fixed at construction and reused on every filter call.
	 */
	private int id;

	public ChildrenQuery(int id)
	{
		this.id = id;
	}

	@Override
	public List<Integer> filter(DataObject db)
	{
		return db.getChildrenIds(id);
	}

}
