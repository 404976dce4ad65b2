/*
 * Builds the path of ids from the top down by following ParentGetter until it returns empty, then
 * drops the topmost one. For example, with 3→2→1 and 1 having no parent, the list [3,2,1] is
 * reversed to [1,2,3] and [2,3] is returned.
 */
package com.zaldetra.ctmconvert.jp1.convertors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class PathQuery 
{
	@FunctionalInterface
	static public interface ParentGetter
	{
		Optional<Integer> getParent(Integer parentId);
	}

	public List<Integer> getPath(ParentGetter parentGetter, int id)
	{
		List<Integer> ret = new ArrayList<>();
		Optional<Integer> parent = parentGetter.getParent(id);
		ret.add(id);
		while(parent.isPresent())
		{
			Integer parentId = parent.get();
			ret.add(parentId);
			parent = parentGetter.getParent(parentId);
		}
		Collections.reverse(ret);
		removeVirtualRoot(ret);
		return ret;
	}

	private void removeVirtualRoot(List<Integer> ret)
	{
		// For an id with no parent the list is just [id], so the result is empty.
		ret.remove(0);
	}
}
