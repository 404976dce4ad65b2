/*
 * Checks that a job with the given name sits directly among the children of some folder with the
 * given name. Folders matching the trimmed folder argument are selected, then their children are
 * searched for a CtmJob with the trimmed job name; a match writes a message, and no match throws
 * ConversionException.
 */
package com.zaldetra.ctmconvert.tester;

import com.zaldetra.ctmconvert.Context;
import com.zaldetra.ctmconvert.common.exceptions.ConversionException;
import com.zaldetra.ctmconvert.constants.RuleConstants.RuleName;
import com.zaldetra.ctmconvert.constants.ServletConstants.Message;
import com.zaldetra.ctmconvert.scriptelement.CtmFolder;
import com.zaldetra.ctmconvert.scriptelement.CtmJob;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.json.JSONObject;

public class LinkJobToFolderTester implements RuleTester {
	private JSONObject responseJson;
	private String jobNameArgument;
	private String folderNameArgument;

	public LinkJobToFolderTester(JSONObject responseJson, String jobNameArgument, String folderNameArgument) {
		this.responseJson = responseJson;
		this.jobNameArgument = jobNameArgument;
		this.folderNameArgument = folderNameArgument;
	}
	
	@Override
	public void test() throws ConversionException {
		List<CtmFolder> createdFolders = Context.getWorkspace().getAllFolders();
		// Only the argument is trimmed: a folder stored as " F1" is not selected by the argument
		// "F1".
		List<CtmFolder> folders = createdFolders.stream()
				.filter(folder -> folder.getName().equals(folderNameArgument.trim()))
				.collect(Collectors.toList());
		
		if ( isJobExistInOneOfTheFolders(folders) ) {
			responseJson.put(Message.KEY,  
					"When running '" + RuleName.LINK_JOBS_TO_FOLDERS + "' rule, job with name '" +
					jobNameArgument + "' was created under folder name '" +
					folderNameArgument + "'.\r\n"); 
		} else {
			throw new ConversionException("When running '" + RuleName.LINK_JOBS_TO_FOLDERS + "' rule, job with name '" +
					jobNameArgument + "' was not created under folder name '" +
					folderNameArgument + "'.\r\n");
		}
	}
	
	private boolean isJobExistInOneOfTheFolders(List<CtmFolder> folders) {
		// The child must be a CtmJob, so a sub-folder that shares the job's name does not count;
		// only direct children are searched.
		Predicate<IWorkspaceEntity> containsJob = folder -> ((CtmFolder)folder).getChildren().stream()
				.anyMatch(child -> child.getName().equals(jobNameArgument.trim())
						&& child instanceof CtmJob);
		// With several folders of the same name, a job under any one of them is enough.
		return folders.stream().anyMatch(containsJob);

	}
}
