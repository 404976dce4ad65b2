package com.zaldetra.toolbox.compare.condition_compare;

/**
 * Anything that can report its position in the draft as a DraftPath.
 */
public interface Pathable {

	public DraftPath getPath();
}
