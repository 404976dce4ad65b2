/*
 * Builds a workspace job by creating one with an empty name, attaching a message handler bound to
 * the id and data object, then running each registered action on it in list order. Actions added
 * later apply only to jobs created afterwards.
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

public class Jp1JobCreator {
	private List<Action> actions;
	private Workspace workSpace;

	public Jp1JobCreator (Workspace workSpace, List<Action> actions)
	{
		// Copies the list so later changes to the caller's list do not alter this creator's
		// actions.
		this.actions = new ArrayList<Action>(actions);
		this.workSpace = workSpace;
	}
	
	public WorkspaceEntity createJob (int id, DataObject dataObject)
	{
		Job job = this.workSpace.createJob("");
		// The handler is set before the actions run, so any action can already use it.
		job.setMessageHandler(new Jp1MessageHandler(id, dataObject, job));
		for (Action action : this.actions)
		{
			action.act(id, job);
		}
		return job;
	}

	public boolean addAction(Action action) {
		return this.actions.add(action);
	}
	
	
}
