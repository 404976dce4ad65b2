/*
 * Resolves event groups through the event child link table, where a link's EVNTMST_ID is the group
 * and EVNTCHLD_PRNTID names the linked event. getGroupChildren returns copies of the linked master
 * records, each carrying its link's logic and offset. expandFolderLevelEvntMstIds grows an id set
 * with the events named by links that have a nonzero offset. It then keeps replacing group ids
 * with their linked events until a pass changes nothing.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.RecordsHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class EvntGroupChildResolver {

	private EvntGroupChildResolver() {
	}

	static List<IAttrHolder> getGroupChildren(
			RecordsHolder evntMstTable,
			RecordsHolder evntChildTable,
			int evntMstId)
	{
		List<IAttrHolder> childListMst = new ArrayList<>();
		// A missing table yields an empty list instead of an exception.
		if (evntChildTable == null || evntMstTable == null) {
			return childListMst;
		}

		List<IAttrHolder> evntChildsTableList = evntChildTable.getAllRecords()
				.stream()
				.filter(rec ->
						evntMstId == rec.getAttrAsInt("EVNTMST_ID")).toList();

		for (IAttrHolder child : evntChildsTableList) {
			Integer evntMstChildID = child.getAttrAsInt("EVNTCHLD_PRNTID");

			// Links whose event id is not in the master table are skipped.
			IAttrHolder evntAttr = evntMstTable.get(evntMstChildID);

			if (evntAttr != null) {
				// The link attributes are appended to a clone, not to the record held in the
				// table; the cast assumes the table stores AttrHolder objects.
				IAttrHolder evntChildMst = ((AttrHolder) evntAttr).clone();
				evntChildMst.appendAttr("EVNTCHLD_LOGIC", child.getAttr("EVNTCHLD_LOGIC"));
				evntChildMst.appendAttr("EVNTCHLD_OFFSET", child.getAttr("EVNTCHLD_OFFSET"));

				childListMst.add(evntChildMst);
			}
		}

		return childListMst;
	}

	static Set<Integer> expandFolderLevelEvntMstIds(
			Set<Integer> ids,
			RecordsHolder evntmstRecords,
			RecordsHolder evntChildRecords)
	{
		// A missing table returns the caller's own set, not a copy.
		if (evntmstRecords == null || evntChildRecords == null) {
			return ids;
		}

		Set<Integer> result = new HashSet<>(ids);
		for (IAttrHolder link : evntChildRecords.getAllRecords()) {
			// A link with a nonzero offset adds its event whatever group it belongs to: " -2"
			// trims and parses to -2 and is added, while "abc" or null count as 0 and are skipped.
			if (parseOffset(link.getAttr("EVNTCHLD_OFFSET")) != 0) {
				result.add(link.getAttrAsInt("EVNTCHLD_PRNTID"));
			}
		}

		Set<Integer> expanded = new HashSet<>();
		// Repeats until a pass changes nothing; the snapshot lets the set change while it is
		// iterated. Example: {5}, where 5 is a group linking group 7 and event 9: the first pass
		// removes 5 and adds 7 and 9, the second removes 7 and adds its links, and a further pass
		// finds no change. Because of the expanded set, each group's links are read only once, so
		// groups that link to each other still stop.
		boolean changed = true;
		while (changed) {
			changed = false;
			List<Integer> snapshot = new ArrayList<>(result);
			for (Integer id : snapshot) {
				IAttrHolder evnt = evntmstRecords.get(id);
				if (evnt != null && evnt.getAttrAsInt("EVNTMST_TYPE") == RbcFactory.GROUP) {
					if (result.remove(id)) {
						changed = true;
					}
					if (expanded.add(id)) {
						for (IAttrHolder link : getChildLinks(evntChildRecords, id)) {
							if (result.add(link.getAttrAsInt("EVNTCHLD_PRNTID"))) {
								changed = true;
							}
						}
					}
				}
			}
		}

		return result;
	}

	private static List<IAttrHolder> getChildLinks(RecordsHolder evntChildRecords, int groupEvntMstId) {
		return evntChildRecords.getAllRecords()
				.stream()
				.filter(rec -> groupEvntMstId == rec.getAttrAsInt("EVNTMST_ID"))
				.toList();
	}

	/**
	 * Null, blank or non-numeric text gives 0, which treats the link as having no offset.
	 */
	private static int parseOffset(String offsetText) {
		if (offsetText == null) {
			return 0;
		}
		try {
			return Integer.parseInt(offsetText.trim());
		} catch (NumberFormatException ex) {
			return 0;
		}
	}
}
