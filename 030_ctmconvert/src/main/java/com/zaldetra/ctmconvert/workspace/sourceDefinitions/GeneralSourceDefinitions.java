/*
 * Presents a workspace to the draft writers as source definitions. Each top-level folder becomes a
 * container attribute holder, and spawnJob turns such a holder back into a scheduling entity for
 * its folder when that folder is an OrderableEntity. init hands off to the supplied convertor.
 * Messages collected through addGeneralMessage are formatted through Reporter, followed by the
 * convertor's own messages.
 */
package com.zaldetra.ctmconvert.workspace.sourceDefinitions;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.TopLevelAttrHolder;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.message.GeneralMessage;
import com.zaldetra.ctmconvert.common.source_definition.NullSourceDefinitions;
import com.zaldetra.ctmconvert.convertor.Convertor;
import com.zaldetra.ctmconvert.workspace.IWorkspace;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.OrderableEntity;
import com.zaldetra.ctmconvert.workspace.entities.Folder;
import com.zaldetra.ctmconvert.workspace.schedentity.SmartFolderSchedEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GeneralSourceDefinitions extends NullSourceDefinitions {
	private Convertor convertor;
	private IWorkspace workSpace;
	private ArrayList<GeneralMessage> generalMesssages;

	public GeneralSourceDefinitions(Convertor convertor, IWorkspace workSpace) {
		this.convertor = convertor;
		this.workSpace = workSpace;
		generalMesssages = new ArrayList<GeneralMessage>();
	}

	public void init() throws ConvertorCancelClickException {
		convertor.convert();
	}

	/**
	 * Builds one IdAttrHolder per top-level folder, in the order the workspace returns them; an
	 * empty workspace gives an empty list.
	 */
	public AttrHolderList getTopLevelEntities() {
		List<Folder> topLevelFolders = workSpace.getTopLevelFolders();
		AttrHolderList ret = new AttrHolderList();

		for (IWorkspaceEntity folder : topLevelFolders) {
			TopLevelAttrHolder attributeHolder = new IdAttrHolder(folder);
			ret.add(attributeHolder);

		}
		return ret;
	}

	/**
	 * Answers true for every id, so callers always go on to look for children.
	 */
	public boolean hasChildren(String entId) {
		return true;
	}

	public boolean isContainerEntity(IAttrHolder entAttr) {
		return entAttr instanceof IdAttrHolder;
	}

	/**
	 * Accepts only an empty table name and an IdAttrHolder whose folder is an OrderableEntity. Any
	 * other input throws a runtime exception instead of returning null.
	 */
	public SchedEntity spawnJob(String table, IAttrHolder attributes) {
		if (!table.equals("")) {
			throw new TableMustBEmptyException();
		}

		if (!(attributes instanceof IdAttrHolder)) {
			throw new WorngAttributeHolderException();
		}

		IdAttrHolder folderAttr = (IdAttrHolder) attributes;
		IWorkspaceEntity folder = folderAttr.getFolder();

		if (!(folder instanceof OrderableEntity)) {
			throw new WorngAttributeHolderException();
		}

		return new SmartFolderSchedEntity((OrderableEntity) folder);
	}

	public class WorngAttributeHolderException extends RuntimeException {

		private static final long serialVersionUID = 334646479754380327L;
	}

	public class TableMustBEmptyException extends RuntimeException {

		private static final long serialVersionUID = -4867486046144114500L;
	}

	public void addGeneralMessage(GeneralMessage message) {
		generalMesssages.add(message);
	}

	/**
	 * Builds a new list on each call: stored messages come first, each formatted with its id,
	 * display key and parameters, then the convertor's messages are appended.
	 */
	public ArrayList<String> getGeneralMessages() {
		ArrayList<String> messages = new ArrayList<String>();
		for (GeneralMessage message : generalMesssages) {
			Reporter.addMessage(messages, message.getMessageId(), message.getReportDisplayKey(), message.getMessageParams().toArray(new String[0]));
		}

		messages.addAll(convertor.generalMessages());
		return messages;
	}

	/**
	 * Carries no attribute names or index map, only a reference to the workspace entity that
	 * spawnJob later reads back.
	 */
	public class IdAttrHolder extends TopLevelAttrHolder {

		private static final long serialVersionUID = -2952334097398600184L;
		private IWorkspaceEntity folder;

		public IdAttrHolder(IWorkspaceEntity folder) {
			super(new String[0], new HashMap<String, Integer>(), "f");
			this.folder = folder;
		}

		public IWorkspaceEntity getFolder() {
			return folder;
		}
	}

}
