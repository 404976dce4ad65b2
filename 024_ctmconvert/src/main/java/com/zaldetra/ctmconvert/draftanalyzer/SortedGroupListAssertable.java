package com.zaldetra.ctmconvert.draftanalyzer;

import java.util.ArrayList;
import java.util.List;

/**
 * An asserable version of the Sorted group list
 *
 */
public class SortedGroupListAssertable extends ArrayList<List<EntityNode>> {
	private static final long serialVersionUID = 1L;

	/**
	 * Copies the outer list only; each inner group is the same list object as in the source.
	 */
	public SortedGroupListAssertable(List<List<EntityNode>> sortedGroupList) {
		for (List<EntityNode> sortedGroup : sortedGroupList) {
			this.add(sortedGroup);
		}
	}

	/**
	 * Equal only to another SortedGroupListAssertable whose groups and nodes line up position by
	 * position under compareParameters. A plain list with the same content is never equal.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == this) {
			return true;
		}
		if (!(object instanceof SortedGroupListAssertable)) {
			return false;
		}
		SortedGroupListAssertable sortedGroupListForTests = (SortedGroupListAssertable) object;
		return compareSortedGroupList(sortedGroupListForTests);
	}

	/**
	 * Compare two sorted group lists
	 * @param sortedGroupList2
	 * @return {@code true} if the groups are the same.
	 */
	private boolean compareSortedGroupList(SortedGroupListAssertable sortedGroupList2) {
		// Checking sizes first also keeps get(i) within range for both lists.
		if (this.size() != sortedGroupList2.size()) {
			return false;
		}

		for (int i = 0; i < this.size(); i++) {
			List<EntityNode> list1 = this.get(i);
			List<EntityNode> list2 = sortedGroupList2.get(i);
			if (!compareSortedLists(list1, list2)) {
				return false;
			}
            
		}
		return true;
	}

	/**
	 * A group of sorted lists are equal when thair contant is equal and in same positions
	 * @param sortedList1
	 * @param sortedList2
	 * @return {@code true} if the lists are the same
	 */
	private boolean compareSortedLists(List<EntityNode> sortedList1, List<EntityNode> sortedList2) {
		EntityNode entityNode1 = null;
		EntityNode entityNode2 = null;
		// Order matters: the same nodes in a different order are not equal.
		if (sortedList1.size() != sortedList2.size()) {
            return false;
        }

		for (int i = 0; i < sortedList1.size(); i++) {
			entityNode1 = sortedList1.get(i);
			entityNode2 = sortedList2.get(i);
			if (!entityNode1.compareParameters(entityNode2)) {
                return false;
            }
		}
		return true;
	}
}
