/*
 * Collects ActionItem objects in insertion order in a mutable list that the Lombok getter hands
 * straight to callers.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import com.zaldetra.ctmconvert.excel.ActionItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

public class ActionItemsHandler {

	@Getter
	private List<ActionItem> actionItems = new ArrayList<>();
	
	public void addActionItem(ActionItem actionItem) {
		actionItems.add(actionItem);
	}

}
