/*
 * Reads one draft stream into a list of entities. A DraftReader pushes what it reads into a new
 * SimpleEntitesCollector, and that collector's list is returned.
 */
package com.zaldetra.toolbox.compare.condition_compare.entitesCounter;

import com.zaldetra.toolbox.compare.condition_compare.DraftEntityImp;
import com.zaldetra.toolbox.compare.condition_compare.draftReader.DraftReader;

import java.io.InputStream;
import java.util.List;

public class SimpleDraftReader {

	public static List<DraftEntityImp> getEntities(InputStream inA) {
		SimpleEntitesCollector collector = new SimpleEntitesCollector();
		DraftReader reader = new DraftReader();
		// A fresh collector per call keeps entities from separate streams apart.
		reader.read(inA, collector);
		List<DraftEntityImp> entites = collector.getEntietis();
		return entites;
	}
}
