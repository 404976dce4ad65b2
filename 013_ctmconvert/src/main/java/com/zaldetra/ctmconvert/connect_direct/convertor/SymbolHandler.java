/*
 * Reports each SYMBOL statement as a WRN18002 message on the folder built from its parent process,
 * naming the process and quoting the statement's original text. Folders are found through the
 * shared entity-to-workspace map, so this must run after folders are created. Statements with no
 * parent, or whose process has no mapped OrderableEntity, are passed over without a message.
 */
package com.zaldetra.ctmconvert.connect_direct.convertor;

import com.zaldetra.ctmconvert.common.message.NewMessage;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataEntityId;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.OrderableEntity;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;

import java.util.HashMap;
import java.util.Optional;

public class SymbolHandler {

	private DataObject dataObject;
	private Workspace workspace;
	private HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap;

	public SymbolHandler(DataObject dataObject, Workspace workspace, HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap) {
		this.dataObject = dataObject;
		this.workspace = workspace;
		this.dataEntityToWorkspaceEntityMap = dataEntityToWorkspaceEntityMap;
	}

	public void handleSymbols() {
		SymbolPredicate symbolPredicate = new SymbolPredicate();
		dataObject.stream()
		.filter(symbolPredicate)
		.forEach(symbolStatement -> issueMessage(symbolStatement));
	}

	private void issueMessage(DataEntity symbolStatment) {
		Optional<DataEntity> process = symbolStatment.getParent();
		if (!process.isPresent())
			return;
		
		Optional<OrderableEntity> folder = getEquivalentFolder(process.get());
		if (folder.isPresent()) {
			// Both attributes are read with Optional.get, so a process without PROCESS_NAME or a
			// symbol without ORIGINAL_TEXT throws NoSuchElementException.
			String processName = process.get().getAttributes().findFirst("PROCESS_NAME").get();
			String symbolText = symbolStatment.getAttributes().findFirst("ORIGINAL_TEXT").get();
			NewMessage symbolMessage = new NewMessage("WRN18002", new String[] {processName, symbolText});
			folder.get().addMessage(symbolMessage);
		}
	}

	private Optional<OrderableEntity> getEquivalentFolder(DataEntity process) {
		// Stays empty when the process is unmapped, its id resolves to null, or the entity is not
		// an OrderableEntity.
		Optional<OrderableEntity> ret = Optional.empty();
		DataEntityId processEntityID = process.getId();
		WorkspaceId folderId = dataEntityToWorkspaceEntityMap.get(processEntityID);
		if (folderId != null) {
			IWorkspaceEntity folder = workspace.getEntityByID(folderId);
			if (folder != null && folder instanceof OrderableEntity) {
				ret = Optional.of((OrderableEntity) folder);
			}
		}
		return ret;
	}
}
