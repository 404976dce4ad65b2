/*
 * Callback contract used by EntitesCounterComperator: one event when the entity counts differ, and
 * one event for each entity path found in only one of the two drafts.
 */
package com.zaldetra.toolbox.compare.condition_compare.entitesCounter;

import com.zaldetra.toolbox.compare.condition_compare.DraftPath;

public interface changeHandler {

	public void addEvent(int size_1, int size_2);

	public void addExistOnlyINFirstEvent(DraftPath draftPath);

	public void addExistOnlyInSecondEvent(DraftPath draftPath);
	
}
