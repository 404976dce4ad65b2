package com.zaldetra.toolbox.compare.condition_compare.entitites;

import com.zaldetra.toolbox.compare.condition_compare.DraftEntityImp;
import com.zaldetra.toolbox.compare.condition_compare.DraftPath;

import java.util.List;

/**
 * Smart folder entity. SimpleEntitesCollector gathers it alongside sub folders and jobs.
 */
public class SmartFolder extends DraftEntityImp {

	public SmartFolder(List<MyAttribute> attributes, DraftPath smartFolderPath, String smartFolderName) {
		super(attributes, smartFolderPath, smartFolderName);
	}
	
}
