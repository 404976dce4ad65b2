package com.zaldetra.toolbox.compare.condition_compare.entitites;

import com.zaldetra.toolbox.compare.condition_compare.DraftEntityImp;
import com.zaldetra.toolbox.compare.condition_compare.DraftPath;

import java.util.List;

/**
 * Sub folder entity. The entities counter compares it like any other DraftEntityImp.
 */
public class SubFolder extends DraftEntityImp{

	public SubFolder(List<MyAttribute> attributes, DraftPath subFolderPath, String subFolderName) {
		super(attributes, subFolderPath, subFolderName);
	}
	
}
