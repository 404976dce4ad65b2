/*
 * Turns a workspace job into a SUB_FOLDER of the same name under the job's parent folder, then
 * removes the job. Each new folder gets a RULE_BASED_CALENDARS element with NAME "*". Every
 * job-to-folder pairing is kept in a map that builds up across calls on one instance and is handed
 * out as a copy.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.workspace.IWorkspace;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;
import com.zaldetra.ctmconvert.workspace.entities.Folder;
import com.zaldetra.ctmconvert.workspace.entities.FolderXmlEntity;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SubFolderCreator {
	private IWorkspace workspace;
	/**
	 * Keyed by the job entity that was removed; converting the same job twice replaces the earlier
	 * entry.
	 */
	private Map<BaseXmlEntity, FolderXmlEntity> originalJobToSubFoldersMap;

	public SubFolderCreator(IWorkspace workspace) {
		this.workspace = workspace;
		originalJobToSubFoldersMap = new HashMap<>();
	}

	public FolderXmlEntity generateSubFolder(IWorkspaceEntity jobWsEntity) {

		String name = jobWsEntity.getName();
		
		WorkspaceId subFolderToInjectWsID = new WorkspaceId();

		FolderXmlEntity workSpaceFolder = new FolderXmlEntity(subFolderToInjectWsID, name , "SUB_FOLDER");

		// The job must have a parent folder, since Optional.get throws NoSuchElementException when
		// it is empty.
		Folder wsParent = jobWsEntity.getParent().get();

		workSpaceFolder.addAttribute("JOBNAME", name);

		// sub folder gets a rule based calendar element matching all calendars
		Element rbc = getRbcElement();
		workSpaceFolder.addElement(new XmlElement(rbc));

		// The folder is registered with the workspace before it is inserted under the parent, and
		// the job is removed only after the map entry records it.
		workspace.addFolder(workSpaceFolder);
		workspace.insertChildToFolder(workSpaceFolder, wsParent);
		originalJobToSubFoldersMap.put((BaseXmlEntity) jobWsEntity, workSpaceFolder);

		workspace.removeJob(jobWsEntity);
		return workSpaceFolder;
	}


	/**
	 * Builds a new standalone DOM document on each call; a parser configuration failure is
	 * rethrown unchecked.
	 */
	private Element getRbcElement() {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		DocumentBuilder builder;
		try {
			builder = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		}

		Document doc = builder.newDocument();

		Element root = doc.createElement("RULE_BASED_CALENDARS");
		root.setAttribute("NAME", "*");
		return root;
	}

	/**
	 * Callers get a copy, so changing it leaves the internal map unchanged, although the entities
	 * are shared.
	 */
	public Map<BaseXmlEntity, FolderXmlEntity> getOriginalJobToSubFoldersMap() {
		return new HashMap<>(originalJobToSubFoldersMap);
	}

}
