/*
 * Checks that a folder with the sub-folder name sits directly among the children of some folder
 * with the parent name. Folders whose names equal the trimmed parent argument are selected first,
 * then their children are searched; a match writes a message, and no match throws
 * ConversionException.
 */
package com.zaldetra.ctmconvert.tester;

import com.zaldetra.ctmconvert.Context;
import com.zaldetra.ctmconvert.common.exceptions.ConversionException;
import com.zaldetra.ctmconvert.constants.RuleConstants.RuleName;
import com.zaldetra.ctmconvert.constants.ServletConstants.Message;
import com.zaldetra.ctmconvert.scriptelement.CtmFolder;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.json.JSONObject;

public class LinkFolderToFolderTester implements RuleTester {
	private JSONObject responseJson;
	private String parentFolderArgument;
	private String subFolderArgument;

	/**
	 * The sub-folder comes first, matching RuleTesterFactory, which passes argument1 as the
	 * sub-folder and argument2 as the parent.
	 */
	public LinkFolderToFolderTester(JSONObject responseJson, String subFolderArgument, String parentFolderArgument) {
		this.responseJson = responseJson;
		this.subFolderArgument = subFolderArgument;
		this.parentFolderArgument = parentFolderArgument;
	}
	
	@Override
	public void test() throws ConversionException {
		List<CtmFolder> createdFolders = Context.getWorkspace().getAllFolders();
		// Only the argument is trimmed: a folder stored as "Parent " is not selected by the
		// argument "Parent".
		List<CtmFolder> folders = createdFolders.stream()
				.filter(folder -> folder.getName().equals(parentFolderArgument.trim()))
				.collect(Collectors.toList());
		
		if ( isFolderExistInOneOfTheFolders(folders) ) {
			responseJson.put(Message.KEY,  
					"When running '" + RuleName.LINK_FOLDERS_TO_FOLDERS + "' rule, sub folder with name '"
					+ subFolderArgument + "' was created under folder name '"
					+ parentFolderArgument + "'.\r\n"); 
		} else {
			throw new ConversionException("When running '" + RuleName.LINK_FOLDERS_TO_FOLDERS + "' rule, sub folder with name '"
					+ subFolderArgument + "' was not created under folder name '"
					+ parentFolderArgument + "'.\r\n");
		}
	}
	
	private boolean isFolderExistInOneOfTheFolders(List<CtmFolder> folders) {
		// A child counts only if it is itself a CtmFolder, so a job with the sub-folder's name
		// does not pass; only direct children are searched, not deeper levels.
		Predicate<IWorkspaceEntity> containsSubFolder = folder -> ((CtmFolder)folder).getChildren().stream()
				.anyMatch(child -> child.getName().equals(subFolderArgument.trim())
						&& child instanceof CtmFolder);
		// Several folders may share the parent name; any one of them holding the sub-folder is
		// enough.
		return folders.stream().anyMatch(containsSubFolder);

	}
}
