/*
 * Splits a draft read from a stream into groups of entity nodes, each group returned as a list.
 */
package com.zaldetra.ctmconvert.draftanalyzer;

import java.io.InputStream;
import java.util.List;

@FunctionalInterface
public interface DivideAction {
	
	public List<List<EntityNode>> divide(InputStream draftInputStream);

}
