/*
 * Passes when some job in the workspace has the given name, writing a confirmation message;
 * otherwise throws ConversionException asking the user to check the rule logic.
 */
package com.zaldetra.ctmconvert.tester;

import com.zaldetra.ctmconvert.Context;
import com.zaldetra.ctmconvert.common.exceptions.ConversionException;
import com.zaldetra.ctmconvert.constants.RuleConstants.RuleName;
import com.zaldetra.ctmconvert.constants.ServletConstants.Message;
import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;
import com.zaldetra.ctmconvert.scriptelement.CtmJob;

import java.util.List;

import org.json.JSONObject;

public class JobNameTester implements RuleTester {
	private JSONObject responseJson;
	private String nameArgument;

	public JobNameTester(JSONObject responseJson, String nameArgument) {
		this.responseJson = responseJson;
		this.nameArgument = nameArgument;
	}
	
	@Override
	public void test() throws ConversionException {
		List<CtmJob> createdJobs = Context.getWorkspace().getAllJobs();
		
		boolean nameDetected = false;
		for(CtmBaseEntity ctmJob : createdJobs) {
			// Both names are trimmed before the exact, case-sensitive comparison, so " Job1"
			// matches "Job1 "; the loop stops at the first match.
			if(ctmJob.getName().trim().equals(nameArgument.trim())) {
				nameDetected = true;
				break;
			}
		}
		
		if ( nameDetected ) {
			responseJson.put(Message.KEY, "When running '" + RuleName.JOB_NAME + "' rule, job with name '" 
					+ nameArgument + "' was created.\r\n"); 
		} else {
			// An empty job list always ends here, since the loop never sets nameDetected.
			throw new ConversionException("When running '" + RuleName.JOB_NAME + "' rule, job with name '" 
					+ nameArgument + "' was not created.\r\n"
					+ "Please check rule logic.\r\n");
		}
	}
}
