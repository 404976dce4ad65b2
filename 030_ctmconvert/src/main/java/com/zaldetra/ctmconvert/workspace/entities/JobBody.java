/*
 * Marker for job bodies that exposes only the attribute map from Attributable.
 */
package com.zaldetra.ctmconvert.workspace.entities;

public interface JobBody extends Attributable {
	
}
