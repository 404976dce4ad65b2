/*
 * Fills each original job's subfolder with skeleton jobs and prepares them. The jobs are inserted
 * into the subfolder and receive the original's scheduling criteria. Their condition names are
 * then made unique, after which each XmlAction runs with the subfolder as its target. Finally the
 * subfolder is made smart if isContainingFolderSmart returns false. Because the renaming comes
 * before the actions, elements that the actions add to the subfolder do not get the suffix.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;
import com.zaldetra.ctmconvert.workspace.entities.FolderXmlEntity;

import java.util.List;
import java.util.Map;

public class FlowUpdaterSubFolderInjector
{

	private Workspace workspace;
	private DataObject injectionDataObject;
	private Map<BaseXmlEntity, FolderXmlEntity> jobFoldermap;

	public FlowUpdaterSubFolderInjector(
			Map<BaseXmlEntity, FolderXmlEntity> originalToSubFolderesMap, Workspace workspace,
			DataObject injectionDataObject)
	{
		this.workspace = workspace;
		this.injectionDataObject = injectionDataObject;
		this.jobFoldermap = originalToSubFolderesMap;

	}

	public void act(List<XmlAction> actions)
	{
		// A single renamer serves every entry, and each of its act calls raises its counter; with
		// random part AB12C, the first subfolder's condition names end in _AB12C00001 and the
		// second's in _AB12C00002.
		FlowUpdaterMakeCondNameUnique flowUpdaterMakeCondNameUnique = new FlowUpdaterMakeCondNameUnique();
		// for each original job - create the skeleton jobs under its subfolder
		for (Map.Entry<BaseXmlEntity, FolderXmlEntity> jobFolderEntry : jobFoldermap.entrySet())
		{
			BaseXmlEntity originalJob = jobFolderEntry.getKey();
			FolderXmlEntity injectedSubFolder = jobFolderEntry.getValue();
			SkeletonJobsCreator injectJobsToEmptySubFolder = new SkeletonJobsCreator(injectionDataObject, workspace);
			List<BaseXmlEntity> jobs  = injectJobsToEmptySubFolder.createJobs();
			for ( IWorkspaceEntity injectedJob : jobs )
			{
				workspace.insertChildToFolder(injectedJob, injectedSubFolder);
			}
			FlowUpdaterCopySchedulingCriteria flowUpdaterCopySchedulingCriteriaMissing =  new FlowUpdaterCopySchedulingCriteria(originalJob,jobs);
			flowUpdaterCopySchedulingCriteriaMissing.copier.copy();
			flowUpdaterMakeCondNameUnique.act(jobs);
			for ( XmlAction xmlAction : actions )
			{
				xmlAction.act(originalJob, injectedSubFolder);
			}
			FlowUpdaterFolderToSmart flowUpdaterFolderToSmart = new FlowUpdaterFolderToSmart(injectedSubFolder);
			if(flowUpdaterFolderToSmart.isContainingFolderSmart() == false)
				flowUpdaterFolderToSmart.makeSmart();
		}

	}

}
