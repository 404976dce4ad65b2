/*
 * Parses a draft XML stream into an entity tree, using a new DraftReader on each call.
 */
package com.zaldetra.ctmconvert.draftanalyzer;

import java.io.InputStream;

public class TreeHandler {
	public EntityTree buildEntityTree(InputStream inputStreamXML) {
		DraftReader draftReader = new DraftReader();
		draftReader.read(inputStreamXML);
		return draftReader.getEntityTree();
	}

}
