/*
 * Places each job into the folder made from its process. For every entity with a process_file_name
 * attribute, it takes the child statements that pass the statement-type check and maps the process
 * and each statement to workspace entities through the shared map. It then inserts the jobs it
 * finds into the folder. It must run after folders and jobs are created and recorded in that map.
 */
package com.zaldetra.ctmconvert.connect_direct.convertor;

import com.zaldetra.ctmconvert.connect_direct.data.Statement;
import com.zaldetra.ctmconvert.connect_direct.globs.CDGlobals;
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

public class CDHierarchyCreator implements HierarchyCreator {

	private Workspace ws;
	private DataObject dataObject;
	private HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap;

	CDHierarchyCreator(DataObject dataObject, Workspace workspace, HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap) {
		this.ws = workspace;
		this.dataObject = dataObject;
		this.dataEntityToWorkspaceEntityMap = dataEntityToWorkspaceEntityMap;
	}

	@Override
	public void act() {
		dataObject
				.stream()
				.filter(isProcess())
				.forEach(this::addJobsToFolder);
	}

	private void addJobsToFolder(DataEntity process) {
		List<DataEntity> statments = dataObject.getChildrenOf(process, isValidStatment());
		addConvertedJobsToFolder(statments, process);
	}

	private void addConvertedJobsToFolder(List<DataEntity> statments, DataEntity process) {
		IWorkspaceEntity folder = getEquivalentCtmEntity(process);
		for (DataEntity statement : statments) {
			IWorkspaceEntity job = getEquivalentCtmEntity(statement);
			// A statement whose lookup returns null is left out rather than inserted.
			if (job != null) 
				ws.insertChildToFolder(job, (Folder) folder);   
		}
	}

	private IWorkspaceEntity getEquivalentCtmEntity(DataEntity process) {
		// Returns whatever getEntityByID gives for the mapped id. An entity with no map entry
		// looks up a null id.
		WorkspaceId ctmId = dataEntityToWorkspaceEntityMap.get(process.getId());
		return ws.getEntityByID(ctmId);
	}

	private Predicate<DataEntity> isValidStatment() {
		return dataEntity -> {
			if (dataEntity.getData() instanceof Statement) {
				Statement statement = (Statement) dataEntity.getData();
				return CDGlobals.CDUtils.isStatementType(statement);
			}
			return false;
		};
	}

	private Predicate<DataEntity> isProcess() {
		// Any entity with this attribute counts, whatever its data type, and the attribute's value
		// is not checked.
		return p-> p.getAttributes().findFirst("process_file_name").isPresent();
	}
}
