package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import com.zaldetra.toolbox.compare.condition_compare.entitites.Job;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SmartFolder;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SubFolder;

/**
 * Receives each smart folder, sub folder and job as the draft readers meet them in the event
 * stream.
 */
public interface SchedEntitesHandler {
	public void handleSmartFolder(SmartFolder smartFolder);
	
	public void handleJob(Job job);

	public void handleSubFolder(SubFolder subFolder);
}
