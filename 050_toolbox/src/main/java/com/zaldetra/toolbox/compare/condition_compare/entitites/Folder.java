/*
 * Draft entity type for folders. Its constructor passes attributes, path and name unchanged to
 * DraftEntityImp and adds nothing else.
 */
package com.zaldetra.toolbox.compare.condition_compare.entitites;

import com.zaldetra.toolbox.compare.condition_compare.DraftEntityImp;
import com.zaldetra.toolbox.compare.condition_compare.DraftPath;

import java.util.List;

public class Folder extends DraftEntityImp{

	public Folder(List<MyAttribute> attributes, DraftPath folderPath, String folderName) {
		super(attributes, folderPath, folderName);
	}
	
}
