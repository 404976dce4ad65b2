package com.zaldetra.ctmconvert.flowupdater.convertor;

import com.zaldetra.ctmconvert.convertor.actions.HierarchyCreator;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataEntityId;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;
import com.zaldetra.ctmconvert.workspace.entities.Folder;

import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

/**
 * FlowUpdaterHierarchyCreator represent an hierarchy organizer.
 * this class holds the conversion between jobs and the hierarchy such as
 * folders and tables in the workspace.
 *  
 *
 */

public class FlowUpdaterHierarchyCreator implements HierarchyCreator {

	
	/**
	 * ws - the workspace
	 */
	private Workspace ws;
	
	
	/**
	 * dataObject representing the object in the input file.
	 */
	private DataObject dataObject;
	
	
	/**
	 * dataEntityToWorkspaceEntityMap the conversion map between ctm entity and the datEntity object
	 */
	private HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap;

	/**
	 * thrown when the workspace entity equivalent to a data entity folder is not a folder.
	 *
	 */
	public class CannotInsertToJobsException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public CannotInsertToJobsException(DataEntity folder)
		{
			super("attempt to insert jobs to non appropiate Entity.\n the equivalent entity is not a folder.\n the source entity is :\n  "+folder.toString());
		}
	}
	
	public FlowUpdaterHierarchyCreator(DataObject dataObject,
			Workspace workspace,
			HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap) {
		this.ws = workspace;
		this.dataObject = dataObject;
		this.dataEntityToWorkspaceEntityMap = dataEntityToWorkspaceEntityMap;
	}

	/**
	 * Relies on folders and jobs already being in dataEntityToWorkspaceEntityMap; a folder with no
	 * workspace folder throws CannotInsertToJobsException.
	 */
	public void act() {
		dataObject.stream().filter(isFolder()).forEach(this::addJobsToFolder);
	}

	/**
	 * In charge to add new converted jobs from dataobject folder to ws folder.
	 * @param folder which is a DataEntity.
	 */
	private void addJobsToFolder(DataEntity folder) {
		// Getting jobs under the folder on the data:
		
		List<DataEntity> jobs = dataObject.getChildrenOf(folder, isValidJob());
		// isValidJob accepts every child, so sub-entities of any type are tried, not only jobs.
		addConvertedJobsToFolder(jobs, folder);
		
	}

	/**
	 * addConvertedToFolder add the converted jobs from dataObject to ws job 
	 * @param jobs - a list of data entities  
	 * @param folder - a data entety folder.
	 */
	private void addConvertedJobsToFolder(List<DataEntity> jobs, DataEntity folder) {
		// Resolved before the loop, so a folder that cannot be resolved throws even if it has no
		// children.
		Folder wsFolder = this.getEquivalentFolder(folder);

		for (DataEntity deJob : jobs) {
			// Here we connect between the job and it's folder, on both sides...
			
			IWorkspaceEntity wsJob = this.getEquivalentCtmEntity(deJob);
			// Children with no workspace entity are skipped instead of failing.
			if (wsJob != null) {
				ws.insertChildToFolder(wsJob, wsFolder);
			}
		}
	}

	/**
	 * getting a specific folder in the ws Object.
	 * @param folder DataEntity.
	 * @return the equivalent Folder in the workspace.
	 */
	private Folder getEquivalentFolder(DataEntity folder) {
		IWorkspaceEntity wsFolder = getEquivalentCtmEntity(folder);
		if (!(wsFolder instanceof Folder)) {
			throw new CannotInsertToJobsException(folder);
		}
		return (Folder) wsFolder;
	}

	/**
	 * Returns whatever the workspace gives for the mapped id; callers handle a missing or
	 * wrong-typed result.
	 */
	private IWorkspaceEntity getEquivalentCtmEntity(DataEntity de) {
		
		WorkspaceId ctmId = dataEntityToWorkspaceEntityMap
				.get(de.getId());
		return ws.getEntityByID(ctmId);
	}

	/**
	 * Predicate for the children taken from a folder; accepts every child.
	 * @return the predicate.
	 */
	private Predicate<DataEntity> isValidJob() {
		// Accepts every child; filtering happens later when children without a workspace entity
		// are skipped.
		return de -> (true);
	}

	/**
	 * @return predicate for filtering only data entity representing a folder
	 */
	private Predicate<DataEntity> isFolder() {
		return de -> ((de.getData().getDataType().equals("FOLDER")));
	}

}
