/*
 * Adds a name lookup to an in or out condition that is written as attributes.
 */
package com.zaldetra.ctmconvert.workspace.entities;

/**
 * An in or out condition of an orderable entity.
 */
public interface Condition extends Attributable {
	public String getName();
}
