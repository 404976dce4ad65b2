package com.zaldetra.ctmconvert.flowupdater.convertor;

import com.zaldetra.ctmconvert.common.message.NewMessage;
import com.zaldetra.ctmconvert.convertor.actions.FoldersCreator;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataEntityId;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.flowupdater.data.FolderData;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;
import com.zaldetra.ctmconvert.workspace.entities.FolderXmlEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Predicate;

/**
 * FlowUpdaterFolderCreator implements for the creation of folder in the
 * workspace object for flow updater
 * 
 */
public class FlowUpdaterFolderCreator implements FoldersCreator {

	/**
	 * ws - the workspace represent the output file.
	 */
	private Workspace ws;

	/**
	 * dataObject the representation of the input file ( became to be the source
	 * in the conversion).
	 */
	DataObject dataObject;

	/**
	 * dataEntityToWorkspaceEntityMap - the conversion map for ctm and DataEntity id.
	 */
	HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap;

	public FlowUpdaterFolderCreator(DataObject dataObj, Workspace workspace,
			HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap) {
		this.ws = workspace;
		this.dataObject = dataObj;
		this.dataEntityToWorkspaceEntityMap = dataEntityToWorkspaceEntityMap;
	}

	/**
	 * Runs once per FOLDER entity, in stream order.
	 */
	public void act() {
		// generating folders on all datEntity representing folder:
		dataObject.stream().filter(isFolder()).forEach(this::generateFolder);
	}

	/**
	 * create a predicate for filtering only folders
	 * 
	 * @return predicate accepting data entities of type FOLDER
	 */
	private Predicate<DataEntity> isFolder() {
		// Matching is an exact, case-sensitive comparison on the data type.
		return de -> (de.getData().getDataType().equals("FOLDER"));
	}

	/**
	 * create a single folder in the workspace object
	 * 
	 * @param de
	 *            datEntity representing a folder.
	 */
	private void generateFolder(DataEntity de) {

		ArrayList<NewMessage> messages = new ArrayList<NewMessage>();

		// getting the folder name
		String name = getFolderName(de, messages);

		// generating folder Id
		WorkspaceId id = new WorkspaceId();

		// A FOLDER entity whose data is not FolderData is skipped: it gets no map entry and no
		// workspace folder, and its new id is dropped.
		if (de.getData() instanceof FolderData) {
			// Assign the classtype to Folder Data Type
			FolderData folderData = (FolderData) de.getData();

			// wrap the folder XmlElement
			FlowUpdaterAttrOfXmlElement attrOfXmlElement = new FlowUpdaterAttrOfXmlElement(
					folderData.getJobXmlElement());

			FolderXmlEntity wsFolder = new FolderXmlEntity(id, name,
					attrOfXmlElement.getXmlTagName());
			for (NewMessage message : messages) {
				wsFolder.addMessage(message);
			}

			// link between data entity and workspace entity
			dataEntityToWorkspaceEntityMap.put(de.getId(), id);

			// build the folder XML
			FlowUpdaterloadDeToWs flowUpdaterloadDeToWs = new FlowUpdaterloadDeToWs();
			// Copies the attributes and non-nested children of the folder element into the new
			// workspace folder.
			flowUpdaterloadDeToWs.loadDeToWs(attrOfXmlElement, wsFolder);

			// adding the new workspace folder to the workspace.
			ws.addFolder(wsFolder);
		}
	}

	/**
	 * getting the name of the folder 
	 * @param dataEntity represent the folder in the dataEntity object
	 * @param messages - ignore this parameter 
	 * @return the folder name, or an empty string when missing
	 */
	private String getFolderName(DataEntity dataEntity,
			ArrayList<NewMessage> messages) {
		// A missing FOLDER_NAME gives an empty name rather than an error.
		return dataEntity.getAttributes().findFirst("FOLDER_NAME")
				.orElse("");
	}

}
