/*
 * Exposes the name-value pairs from which one XML tag is written.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import java.util.Map;

/**
 * An element of the draft model that is written as a set of named attributes.
 */
public interface Attributable {
	public Map<String, String> getAttributes();
}
