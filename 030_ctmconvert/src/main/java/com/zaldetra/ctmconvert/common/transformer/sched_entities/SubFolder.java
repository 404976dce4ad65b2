/*
 * Folder entity of SUB_TABLE type, inheriting child lookup from AbstractFolder unchanged.
 */
package com.zaldetra.ctmconvert.common.transformer.sched_entities;

import com.zaldetra.ctmconvert.common.transformer.workspaces.Folder;

public class SubFolder extends AbstractFolder {

	public SubFolder(Folder folder) {
		super(folder, TYPE.SUB_TABLE);
	}
}
