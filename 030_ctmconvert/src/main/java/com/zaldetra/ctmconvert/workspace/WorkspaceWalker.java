/*
 * Visits every entity of a workspace once, passing each one to a single handler together with its
 * enclosing folder.
 */
package com.zaldetra.ctmconvert.workspace;

import com.zaldetra.ctmconvert.workspace.entities.Folder;
import java.util.Optional;

/**
 * Walks a workspace top down: each top-level folder, then its children in order (sub folders before the
 * entities after them), handing each entity with its parent folder to the handler. Jobs that belong to no folder
 * follow the folders.
 */
public class WorkspaceWalker {
	private final IWorkspace workspace;
	private final IWalkerEntityHandler handler;

	public WorkspaceWalker(IWorkspace workspace, IWalkerEntityHandler handler) {
		this.workspace = workspace;
		this.handler = handler;
	}

	public void walk() {
		for (Folder folder : workspace.getTopLevelFolders()) {
			walk(folder, Optional.empty());
		}
		// Parentless jobs are read only from the concrete Workspace class. Any other IWorkspace
		// implementation hands in only the folders and what lies under them.
		if (workspace instanceof Workspace) {
			for (IWorkspaceEntity job : ((Workspace) workspace).getJobsList()) {
				if (job.getParent().isEmpty()) {
					handler.handleEntity(job, Optional.empty());
				}
			}
		}
	}

	/**
	 * Works in pre-order: the handler sees a folder before any of its children, so it can record
	 * the folder for lookups the children make. Top-level folders get an empty parent.
	 */
	private void walk(IWorkspaceEntity entity, Optional<Folder> parent) {
		handler.handleEntity(entity, parent);
		if (entity instanceof Folder) {
			Folder folder = (Folder) entity;
			for (IWorkspaceEntity child : folder.getChildren()) {
				walk(child, Optional.of(folder));
			}
		}
	}
}
