/*
 * Returns the direct children of one jobnet whose "ty" attribute marks them as jobs, meaning any
 * type other than group "g" or jobnet "n", "rn" or "rr".
 */
package com.zaldetra.ctmconvert.jp1.Queries;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.dataObject.query.DataObjectQuery;

import java.util.ArrayList;
import java.util.List;

public class ChildrenOfTypeJobQuery implements DataObjectQuery {
	private Integer jobnetId;

	public ChildrenOfTypeJobQuery(Integer jobnetId) {
		this.jobnetId = jobnetId;
	}

	@Override
	public List<Integer> filter(DataObject db) {
		ArrayList<Integer> ret = new ArrayList<>();
		List<Integer> children = db.getChildrenIds(jobnetId);
		for (Integer childId : children) {
			List<String> unitType = db.getAttribute("ty", childId);
			// Only the first "ty" value counts, and every child must have at least one, or get(0)
			// throws.
			String unitTypeStr = unitType.get(0);
			if (isJobType(unitTypeStr))
				ret.add(childId);
		}
		return ret;
	}

	private boolean isJobType(String unitTypeStr) {
		return (!"g".equals(unitTypeStr) && !"n".equals(unitTypeStr) && !"rn".equals(unitTypeStr)
				&& !"rr".equals(unitTypeStr));
	}
}
