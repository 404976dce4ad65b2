/*
 * Turns each entity whose data type is PROCESS into a workspace folder. Each folder gets a
 * validated name, the original text as its description, PNODE, SNODE and the process arguments as
 * variables, one fixed rule-based calendar, and any validation messages. Its id is recorded in the
 * shared map before the folder is added to the workspace. Later passes look folders up through
 * that map.
 */
package com.zaldetra.ctmconvert.connect_direct.convertor;

import com.zaldetra.ctmconvert.common.message.NewMessage;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.connect_direct.data.ProcessHeader;
import com.zaldetra.ctmconvert.convertor.actions.FoldersCreator;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataEntityId;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.utils.Pair;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;
import com.zaldetra.ctmconvert.vc.FieldValidation;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;
import com.zaldetra.ctmconvert.workspace.entities.BaseFolder;
import com.zaldetra.ctmconvert.workspace.entities.RbcAPI;
import com.zaldetra.ctmconvert.workspace.entities.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

public class CDFolderCreator implements FoldersCreator {

	private Workspace ws;
	DataObject dataObject;
	/**
	 * There is one generator per creator instance, so whatever FieldValidation tracks through it
	 * spans every folder built in a single act call.
	 */
	private UniqueValueGenerator uniqueValue;
	HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap;

	public CDFolderCreator(DataObject dataObj, Workspace workspace, HashMap<DataEntityId, WorkspaceId> dataEntityToWorkspaceEntityMap) {
		this.ws = workspace;
		this.dataObject = dataObj;
		this.dataEntityToWorkspaceEntityMap = dataEntityToWorkspaceEntityMap;
		this.uniqueValue = new UniqueValueGenerator();
	}

	private String getFolderName(DataEntity dataEntity, ArrayList<NewMessage> messages) {
		// A missing process_file_name becomes an empty string. The trimmed name is validated, and
		// the untrimmed original is passed alongside it. Problems are appended to messages, which
		// the caller attaches to the folder.
		String originalFolderName = dataEntity.getAttributes().findFirst("process_file_name").orElse("");
		String fixedTableName = FieldValidation.instance().validateAndReturnFixedUniqueValue(
				"TABLE_NAME",
				"Folder Name",
				originalFolderName.trim(),
				true,
				"Process file name",
				originalFolderName,
				messages,
				uniqueValue,
				"TABLE_NAME",
				64,
				"#",
				true);
		return fixedTableName;
	}

	private RbcAPI getRBC() {
		// Builds a new calendar on each call, with every RBC.MONTHS value set to "1", so each
		// folder gets its own instance.
		RbcAPI rbc = new RbcAPI();
		rbc.addAttribute("NAME", "EMPTY_RBC");
		rbc.addAttribute("MAXWAIT", "00");
		rbc.addAttribute("DAYS_AND_OR", "O");
		rbc.addAttribute("SHIFT", "Ignore Job");
		rbc.addAttribute("SHIFTNUM", "0");
		rbc.addAttribute("RETRO", "0");
		rbc.addAttribute("LEVEL", "N");
		for (RBC.MONTHS month : RBC.MONTHS.values()) {
			rbc.addAttribute(month.toString(), "1");
		}
		return rbc;
	}

	@Override
	public void act() {
		dataObject
				.stream()
				.filter(isFolder())
				.forEach(this::generateFolder);
	}

	private Predicate<DataEntity> isFolder() {
		// Selects by data type. CDHierarchyCreator instead selects processes by the presence of
		// process_file_name.
		return de -> de.getData().getDataType().equals("PROCESS");
	}

	private void generateFolder(DataEntity de) {
		ArrayList<NewMessage> messages = new ArrayList<NewMessage>();
		String name = getFolderName(de, messages);
		WorkspaceId id = new WorkspaceId();
		BaseFolder folder = new BaseFolder(id, name);
		
		String originalText = de.getAttributes().findFirst("ORIGINAL_TEXT").orElse("");
		folder.setDescription(originalText);

		folder.addAttribute("APPLICATION", name);
		folder.addAttribute("GROUP", "DEFAULT_SUB_APPLICATION");
		// replaceAll takes a regex, but neither "&" nor "%%" is special there, so "&NODE" becomes
		// "%%NODE". A missing attribute gives an empty variable.
		String pnode = de.getAttributes().findFirst("PROCESS_PNODE").orElse("").replaceAll("&", "%%");
		folder.addVariable(new Variable("PNODE", pnode));
		
		String snode = de.getAttributes().findFirst("PROCESS_SNODE").orElse("").replaceAll("&", "%%");
		folder.addVariable(new Variable("SNODE", snode));
		
		// The cast assumes every PROCESS entity carries a ProcessHeader. Its arguments become
		// variables in list order, after PNODE and SNODE.
		ProcessHeader processHeader = (ProcessHeader) de.getData();
		List<Pair<String, String>> processArgs = processHeader.getProcessArgs();
		for (Pair<String, String> args : processArgs)
			folder.addVariable(new Variable(args.getKey(), args.getValue()));
		
		RbcAPI defaultRbc = getRBC();
		folder.addRBC(defaultRbc);
		
		for (NewMessage message : messages)
			folder.addMessage(message);
		
		// Recorded before the folder is added. The hierarchy, job and symbol passes resolve a
		// process to its folder only through this entry.
		dataEntityToWorkspaceEntityMap.put(de.getId(), id);
		ws.addFolder(folder);
	}

}
