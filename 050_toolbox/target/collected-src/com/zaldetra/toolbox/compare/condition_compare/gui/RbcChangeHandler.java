package com.zaldetra.toolbox.compare.condition_compare.gui;

import com.zaldetra.toolbox.compare.condition_compare.DraftPath;

/**
 * Receives each rbc name that one shared entity has in only one draft.
 */
public interface RbcChangeHandler {
	public void addRbcOnlyOn1Change(DraftPath draftPath, String Name);
	public void addRbcOnlyOn2Change(DraftPath draftPath, String Name);
}
