package com.zaldetra.ctmconvert.flowupdater.convertor;

import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.flowupdater.data.HeaderData;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.WorkspaceData;

import java.util.Map;
import java.util.function.Predicate;

/**
 * FlowUpdaterWorkspaceDataCreator create output headers 
 *
 */

public class FlowUpdaterWorkspaceDataCreator {
	
	
	private Workspace ws;
	DataObject dataObject;

	public FlowUpdaterWorkspaceDataCreator(DataObject dataObj,
			Workspace workspace) {
		this.ws = workspace;
		this.dataObject = dataObj;
		
	}

	/**
	 * In charge of adding headers to the output workspace object from dataentity.
	 */
	public void act() {
		//generating workspace data on all datEntity representing header:
		dataObject.stream().filter(isHeader()).forEach(this::generateData);

	}

	/**
	 * Only an exact "HEADER" data type matches; each match adds one WorkspaceData, duplicates
	 * included.
	 */
	private Predicate<DataEntity> isHeader() {
		return de -> (de.getData().getDataType().equals("HEADER"));
	}

	/**
	 * generateData generating workspace data for the workspace object.
	 * @param de The DataEntity object, We extract the relevant information for the workspace from it.
	 */
	private void generateData(DataEntity de) {
		//put the dataEntity into the HeaderData type
		HeaderData headerData = (HeaderData)de.getData();
		
		//generate a ws object from the relevant data in the dataentity.		
		String headername= headerData.getName();
		Map<String, String> headerAttributes =  headerData.getHeaderAttributes();
		WorkspaceData workspaceData = new WorkspaceData(headername, headerAttributes);
		ws.addWorkspaceData(workspaceData);
		
	}

}
