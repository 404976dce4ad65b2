/*
 * Replaces an existing workspace job with a new job built from JobData and records which original
 * each new job replaced. generateJob builds and places the job, and getOriginalJobToInjectedJobMap
 * later hands the recorded pairs to the steps that need both jobs.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.flowupdater.convertor.FlowUpdaterAttrOfXmlElement;
import com.zaldetra.ctmconvert.flowupdater.convertor.FlowUpdaterloadDeToWs;
import com.zaldetra.ctmconvert.flowupdater.data.JobData;
import com.zaldetra.ctmconvert.workspace.IWorkspace;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;
import com.zaldetra.ctmconvert.workspace.entities.Folder;

import java.util.HashMap;
import java.util.Map;

public class JobInjector
{

	private Map<BaseXmlEntity, BaseXmlEntity> originalJobToInjectedJobMap;

	public JobInjector()
	{
		this.originalJobToInjectedJobMap = new HashMap<BaseXmlEntity, BaseXmlEntity>();
	}

	public BaseXmlEntity generateJob(JobData injectedJobDataEntry, IWorkspaceEntity jobWsEntity, IWorkspace workspace)
	{
		// creates the injected job and replaces the original job with it in the parent folder
		WorkspaceId injectedJobwsID = new WorkspaceId();
		String name = jobWsEntity.getName();
		FlowUpdaterAttrOfXmlElement attrOfXmlElement = new FlowUpdaterAttrOfXmlElement(injectedJobDataEntry.getJobXmlElement());
		// The new entity keeps the original's name but gets a fresh WorkspaceId; its tag and
		// content come from the JobData XML, not from the original.
		BaseXmlEntity injectedJobWs = new BaseXmlEntity(injectedJobwsID, name,attrOfXmlElement.getXmlTagName());
		new FlowUpdaterloadDeToWs().loadDeToWs(attrOfXmlElement, injectedJobWs);
		// The original must have a parent; otherwise get() throws.
		Folder wsParent = jobWsEntity.getParent().get();
		
		injectedJobWs.addAttribute("JOBNAME", name);
		String parentName = wsParent.getName();
		injectedJobWs.addAttribute("PARENT_FOLDER", parentName);
		workspace.addJob(injectedJobWs);
		workspace.insertChildToFolder(injectedJobWs, wsParent);
		// The pair is recorded before the original is removed. jobWsEntity must be a
		// BaseXmlEntity, or the cast throws after the new job has already been added to the
		// workspace.
		this.originalJobToInjectedJobMap.put((BaseXmlEntity) jobWsEntity, injectedJobWs);
		workspace.removeJob(jobWsEntity);

		return injectedJobWs;
	}

		public Map<BaseXmlEntity, BaseXmlEntity> getOriginalJobToInjectedJobMap()
	{
		// Returns a copy, so callers can change the map without altering the recorded pairs; the
		// entities themselves are shared.
		return new HashMap<>(this.originalJobToInjectedJobMap);
	}



}
