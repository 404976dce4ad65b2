/*
 * Top-level folder entity of SMART_TABLE type whose table name is its own job name.
 */
package com.zaldetra.ctmconvert.common.transformer.sched_entities;

import com.zaldetra.ctmconvert.common.transformer.workspaces.Folder;

public class SmartFolder extends AbstractFolder {
	public SmartFolder(Folder folder) {
		super(folder, TYPE.SMART_TABLE);
	}

	@Override
	public String getTableName() {
		return getJobName();
	}
}
