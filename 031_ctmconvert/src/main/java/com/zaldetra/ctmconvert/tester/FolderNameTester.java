/*
 * Passes when some folder in the workspace has the given name, writing a confirmation message;
 * otherwise throws ConversionException asking the user to check the rule logic.
 */
package com.zaldetra.ctmconvert.tester;

import com.zaldetra.ctmconvert.Context;
import com.zaldetra.ctmconvert.common.exceptions.ConversionException;
import com.zaldetra.ctmconvert.constants.RuleConstants.RuleName;
import com.zaldetra.ctmconvert.constants.ServletConstants.Message;
import com.zaldetra.ctmconvert.scriptelement.CtmFolder;

import java.util.List;

import org.json.JSONObject;

public class FolderNameTester implements RuleTester {
	private JSONObject responseJson;
	private String nameArgument;

	public FolderNameTester(JSONObject responseJson, String nameArgument) {
		this.responseJson = responseJson;
		this.nameArgument = nameArgument;
	}
	
	@Override
	public void test() throws ConversionException {
		List<CtmFolder> createdFolders = Context.getWorkspace().getAllFolders();
		
		boolean nameDetected = false;
		for(CtmFolder ctmFolder : createdFolders) {
			// Both names are trimmed before the exact, case-sensitive comparison, and the loop
			// stops at the first match.
			if(ctmFolder.getName().trim().equals(nameArgument.trim())) {
				nameDetected = true;
				break;
			}
		}
		
		if ( nameDetected ) {
			responseJson.put(Message.KEY, "When running '" + RuleName.FOLDER_NAME + "' rule, folder with name '" 
					+ nameArgument + "' was created.\r\n"); 
		} else {
			// An empty workspace always ends here, since the loop never sets nameDetected.
			throw new ConversionException("When running '" + RuleName.FOLDER_NAME + "' rule, folder with name '" 
					+ nameArgument + "' was not created.\r\n"
					+ "Please check rule logic.\r\n");
		}
	}
}
