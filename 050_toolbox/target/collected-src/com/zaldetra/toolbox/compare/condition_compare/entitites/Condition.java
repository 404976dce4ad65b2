package com.zaldetra.toolbox.compare.condition_compare.entitites;

/**
 * Common view of in, out and do conditions. Only the name is shared.
 */
public interface Condition {
	public String getName();
}
