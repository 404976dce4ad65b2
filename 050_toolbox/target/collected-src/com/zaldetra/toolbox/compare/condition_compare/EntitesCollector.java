package com.zaldetra.toolbox.compare.condition_compare;

import com.zaldetra.toolbox.compare.condition_compare.draftReader.SchedEntitesHandler;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Job;
import com.zaldetra.toolbox.compare.condition_compare.entitites.MyAttribute;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SmartFolder;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SubFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects parsed entities in parse order into one list per type.
 */
public class EntitesCollector implements SchedEntitesHandler {

	private List<SmartFolder> folders;
	private List<Job> jobs;
	private List<SubFolder> subFolders;

	public EntitesCollector() {
		this.folders = new ArrayList<>();
		this.jobs = new ArrayList<>();
		this.subFolders = new ArrayList<>();
	}

	@Override
	public void handleSmartFolder(SmartFolder smartFolder) {
		this.folders.add(smartFolder);
		List<MyAttribute> attributes = smartFolder.getAttributes();
		// The value is discarded. An empty attribute list makes get(0) throw after the entity has
		// already been added.
		attributes.get(0).getValue();
	}

	@Override
	public void handleJob(Job job) {
		this.jobs.add(job);
		List<MyAttribute> attributes = job.getAttributes();
		attributes.get(0).getValue();
	}

	public List<Job> getJobs() {
		return jobs;
	}

	public List<SmartFolder> getFolders() {
		return folders;
	}

	@Override
	public void handleSubFolder(SubFolder subFolder) {
		this.subFolders.add(subFolder);
		List<MyAttribute> attributes = subFolder.getAttributes();
		attributes.get(0).getValue();
	}

	public List<SubFolder> getSubFolders() {
		return subFolders;
	}


}
