/*
 * Passes when the workspace holds at least one folder, writing the count into the response, e.g.
 * three folders give "Number of folders created: 3"; an empty workspace throws
 * ConversionException.
 */
package com.zaldetra.ctmconvert.tester;

import com.zaldetra.ctmconvert.Context;
import com.zaldetra.ctmconvert.common.exceptions.ConversionException;
import com.zaldetra.ctmconvert.constants.ServletConstants.Message;

import org.json.JSONObject;

public class CreateFolderTester implements RuleTester {
	private JSONObject responseJson;

	public CreateFolderTester(JSONObject responseJson) {
		this.responseJson = responseJson;
	}
	
	@Override
	public void test() throws ConversionException {
		int createdFoldersCount = Context.getWorkspace().getAllFolders().size();
		
		if ( createdFoldersCount == 0) {
			throw new ConversionException("No folders were created");
		} else {
			responseJson.put(Message.KEY, "Number of folders created: " + createdFoldersCount);
		}
	}
}
