/*
 * Creates a workspace job for a data-object id, attaches a Jp1MessageHandler, and runs the held
 * actions on it in insertion order. The second constructor copies the given list, so later changes
 * to the caller's list do not reach it; addAction appends at the end.
 */
package com.zaldetra.ctmconvert.jp1.convertors;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.transformer.workspaces.Job;
import com.zaldetra.ctmconvert.common.transformer.workspaces.Workspace;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.jp1.actions.Action;
import com.zaldetra.ctmconvert.jp1.message.Jp1MessageHandler;

import java.util.ArrayList;
import java.util.List;

public class Jp1JobCreator
{
	private List<Action> actions;
	private Workspace workSpace;
	
	

	public Jp1JobCreator(Workspace workSpace)
	{
		actions = new ArrayList<>();
		this.workSpace = workSpace;
	}
	
	public Jp1JobCreator(Workspace workSpace, List<Action> actions)
	{
		this.actions = new ArrayList<>(actions);
		this.workSpace = workSpace;
	}

	public WorkspaceEntity createJob(int id, DataObject dataObject) 
	{
			// Starts with an empty name; the actions set the rest.
			Job job = workSpace.createJob("");
			job.setMessageHandler(new Jp1MessageHandler(id, dataObject, job));
			for(Action action : actions)
				action.act(id, job);
			return job;
		}

	public boolean addAction(Action action) {
		// Returns the result of ArrayList.add, which is true.
		return actions.add(action);
	}
}
