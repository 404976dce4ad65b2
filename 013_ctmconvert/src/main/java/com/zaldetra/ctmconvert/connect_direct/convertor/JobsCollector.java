package com.zaldetra.ctmconvert.connect_direct.convertor;

import com.zaldetra.ctmconvert.dataObject.DataEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class JobsCollector {
	
	/**
	 * container to be filled with jobs not supported by ctm-convert and need to be reported for each folder. 
	 */
	private Map<Optional<DataEntity>,List<String>> ignoredJobsForFolder;
	
	/**
	 * ctor. 
	 */
	public JobsCollector() {
		this.ignoredJobsForFolder = new  HashMap<>(); 
	}

	/**
	 * adds un-convertible job to a folder.
	 * @param folderID - folder id.
	 * @param jobID - job id. 
	 */
	public void addJobIdToFoldersIgnoredJobsList(Optional<DataEntity> folderID, String jobID) {
		// Job texts keep insertion order per folder, and duplicates are kept.
		if (!ignoredJobsForFolder.containsKey(folderID)) {
			List<String> jobsIds = new ArrayList<String>();
			jobsIds.add(jobID);
			ignoredJobsForFolder.put(folderID, jobsIds);
		} else {
			List<String> jobsList = ignoredJobsForFolder.get(folderID);
			jobsList.add(jobID);
			ignoredJobsForFolder.replace(folderID, jobsList);
		}
	}
	
	/**
	 * get ignored jobs for folder. 
	 * @param folder - folder. 
	 * @return list of un-convertible Jobs by CTM-Convert for the given folder. 
	 */
	public List<String> getIgnoredJobsForFolder(Optional<DataEntity> folder) {
		// Returns the stored list itself, or null for a folder never added.
		return ignoredJobsForFolder.get(folder);
	}

	/**
	 * @return Set of folders that have jobs not converted by CTM-Convert. 
	 */
	public Set<Optional<DataEntity>> getFoldersList() {
		// This is the map's live key set, not a copy.
		return ignoredJobsForFolder.keySet();
	}
}
