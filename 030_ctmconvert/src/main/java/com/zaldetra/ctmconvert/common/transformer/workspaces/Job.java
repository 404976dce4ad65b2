/*
 * Leaf entity; its constructor takes name first and workspace last, unlike Folder.
 */
package com.zaldetra.ctmconvert.common.transformer.workspaces;

public class Job extends WorkspaceEntity {

	public Job(String name, int controlMEntityCounter, Workspace workSpace) {
		super(workSpace,name, controlMEntityCounter);
	}

	@Override
	public String type() {
		return TYPE_JOB;
	}
	
}
