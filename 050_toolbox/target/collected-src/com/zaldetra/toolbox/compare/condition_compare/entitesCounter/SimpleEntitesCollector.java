package com.zaldetra.toolbox.compare.condition_compare.entitesCounter;

import com.zaldetra.toolbox.compare.condition_compare.DraftEntityImp;
import com.zaldetra.toolbox.compare.condition_compare.draftReader.SchedEntitesHandler;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Job;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SmartFolder;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SubFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers every smart folder, sub folder and job into one list in report order. Duplicates are
 * kept.
 */
public class SimpleEntitesCollector implements SchedEntitesHandler {

	List<DraftEntityImp> entites = new ArrayList<>();

	@Override
	public void handleSmartFolder(SmartFolder smartFolder) {
			entites.add(smartFolder);
	}

	@Override
	public void handleJob(Job job) {
		entites.add(job);
	}

	@Override
	public void handleSubFolder(SubFolder subFolder) {
		entites.add(subFolder);
	}

	/**
	 * Returns the live list, not a copy, so later handler calls still change what callers hold.
	 */
	public List<DraftEntityImp> getEntietis() {
		return entites;
	}

}
