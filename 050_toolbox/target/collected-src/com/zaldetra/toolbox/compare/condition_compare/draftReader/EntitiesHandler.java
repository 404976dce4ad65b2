package com.zaldetra.toolbox.compare.condition_compare.draftReader;

import com.zaldetra.toolbox.compare.condition_compare.DraftPath;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Job;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SmartFolder;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SubFolder;

/**
 * Callbacks that receive each parsed entity together with its position in the draft.
 */
public interface EntitiesHandler {
	
	public  void handleSmartFolder(SmartFolder smartFolder, DraftPath smartFolderPath);

	public  void handleJob(Job job, DraftPath jobPath);

	public void handleSubFolder(SubFolder subFolder, DraftPath subFolderPath);

}
