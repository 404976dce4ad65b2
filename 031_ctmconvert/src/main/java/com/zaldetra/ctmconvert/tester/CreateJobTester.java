/*
 * Passes when the workspace holds at least one job, writing the count into the response, e.g. two
 * jobs give "Number of jobs created: 2"; with no jobs it throws ConversionException.
 */
package com.zaldetra.ctmconvert.tester;

import com.zaldetra.ctmconvert.Context;
import com.zaldetra.ctmconvert.common.exceptions.ConversionException;
import com.zaldetra.ctmconvert.constants.ServletConstants.Message;

import org.json.JSONObject;

public class CreateJobTester implements RuleTester {
	private JSONObject responseJson;

	public CreateJobTester(JSONObject responseJson) {
		this.responseJson = responseJson;
	}
	
	@Override
	public void test() throws ConversionException {
		int createdJobsCount = Context.getWorkspace().getAllJobs().size();
		
		if ( createdJobsCount == 0) {
			throw new ConversionException("No jobs were created");
		} else {
			responseJson.put(Message.KEY, "Number of jobs created: " + createdJobsCount);
		}
	}

}
