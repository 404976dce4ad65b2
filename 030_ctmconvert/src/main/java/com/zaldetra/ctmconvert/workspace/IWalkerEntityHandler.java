/*
 * Lambda-friendly callback receiving a workspace entity with its optional parent folder.
 */
package com.zaldetra.ctmconvert.workspace;

import com.zaldetra.ctmconvert.workspace.entities.Folder;

import java.util.Optional;

@FunctionalInterface
public interface IWalkerEntityHandler 
{
	public void handleEntity(IWorkspaceEntity entity, Optional<Folder> parent); 
}
