/*
 * Converts parsed process data into workspace entities by running the base conversion and then two
 * reporting passes. The creators returned here all share dataEntityToWorkspaceEntityMap, through
 * which folders and jobs are later found from their source entity.
 */
package com.zaldetra.ctmconvert.connect_direct.convertor;

import com.zaldetra.ctmconvert.connect_direct.convertor.actions.ParsingErrorAction;
import com.zaldetra.ctmconvert.convertor.AbstractConvertor;
import com.zaldetra.ctmconvert.convertor.actions.FoldersCreator;
import com.zaldetra.ctmconvert.convertor.actions.HierarchyCreator;
import com.zaldetra.ctmconvert.convertor.actions.JobsCreator;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.workspace.Workspace;

public class CDConvertor extends AbstractConvertor {

	public CDConvertor(DataObject dataObject, Workspace workspace) {
		super(dataObject, workspace);
	}

	/**
	 * The symbol pass finds folders only through the shared map, so it has to run after the base
	 * conversion. A statement whose process has no recorded folder gets no message.
	 */
	public void convert() {
		super.convert();
		new ParsingErrorAction(dataObject, sourceDefinitions).act();
		SymbolHandler symbolHandler = new SymbolHandler(dataObject, workspace, dataEntityToWorkspaceEntityMap);
		symbolHandler.handleSymbols();
	}
	
	public FoldersCreator getFoldersCreator() {
		return new CDFolderCreator(dataObject, workspace, dataEntityToWorkspaceEntityMap);
	}

	public HierarchyCreator createHierarchy() {
		return new CDHierarchyCreator(dataObject, workspace, dataEntityToWorkspaceEntityMap);
	}

	public JobsCreator getJobsCreator() {
		return new CDJobCreator(dataObject, workspace, dataEntityToWorkspaceEntityMap);
	}

}
