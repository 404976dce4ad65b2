/*
 * Chooses the tester for one test request from its testedRule value and reads that rule's
 * arguments from the same request JSON. Every tester gets the shared response object so it can
 * write its success message there.
 */
package com.zaldetra.ctmconvert.tester;

import com.zaldetra.ctmconvert.common.exceptions.ConversionException;
import com.zaldetra.ctmconvert.constants.RuleConstants.RuleName;
import com.zaldetra.ctmconvert.constants.ServletConstants.Argument1;
import com.zaldetra.ctmconvert.constants.ServletConstants.Argument2;
import com.zaldetra.ctmconvert.constants.ServletConstants.TestedRule;

import org.json.JSONObject;

public class RuleTesterFactory {
	/**
	 * toString gives the display name, the same text as RuleName.IN_CONDITION and
	 * RuleName.OUT_CONDITION.
	 */
	public enum ConditionType {
		INCOND("In Condition"), OUTCOND("Out Condition");
		
		private String name;
		
		ConditionType(String name) {
			this.name = name;
		}
		
		public String toString() {
			return name;
		}
	}
	
	private JSONObject responseJson;
	private JSONObject requestJson;
	
	public RuleTesterFactory(JSONObject responseJson, JSONObject requestJson) {
		this.responseJson = responseJson;
		this.requestJson = requestJson;
	}
	
	/**
	 * Builds one tester per call; arguments are read only for the rules that need them, so
	 * argument1 or argument2 may be absent for count rules.
	 */
	public RuleTester createTesterFor() throws ConversionException {
		String nameArgument = "";
		
		// getString throws JSONException when testedRule is missing, which TestRuleServlet reports
		// as a rule JSON read failure.
		String ruleName = requestJson.getString(TestedRule.KEY);
		
		// The string switch uses equals, so names must match exactly, case and spacing included.
		switch (ruleName) {
		case RuleName.CREATE_FOLDER:
			return new CreateFolderTester(responseJson);
		case RuleName.FOLDER_NAME:
			nameArgument = requestJson.getString(Argument1.KEY);
			return new FolderNameTester(responseJson, nameArgument);
		case RuleName.CREATE_JOB:
			return new CreateJobTester(responseJson);
		case RuleName.JOB_NAME:
			nameArgument = requestJson.getString(Argument1.KEY);
			return new JobNameTester(responseJson, nameArgument);
		// argument1 is the job name and argument2 the folder it must sit in.
		case RuleName.LINK_JOBS_TO_FOLDERS:
			String jobNameArgument = requestJson.getString(Argument1.KEY);
			String folderNameArgument = requestJson.getString(Argument2.KEY);
			return new LinkJobToFolderTester(responseJson, jobNameArgument, folderNameArgument);
		// argument1 is the sub-folder and argument2 the parent, passed in that order to the
		// constructor.
		case RuleName.LINK_FOLDERS_TO_FOLDERS:
			String subFolderArgument = requestJson.getString(Argument1.KEY);
			String parentFolderArgument = requestJson.getString(Argument2.KEY);
			return new LinkFolderToFolderTester(responseJson, subFolderArgument, parentFolderArgument);
		// For conditions, argument1 names the job or folder and argument2 the condition.
		case RuleName.IN_CONDITION:
			String entityNameArgument = requestJson.getString(Argument1.KEY);
			String conditionArgument = requestJson.getString(Argument2.KEY);
			return new ConditionTester(responseJson, entityNameArgument, conditionArgument, ConditionType.INCOND);
		case RuleName.OUT_CONDITION:
			entityNameArgument = requestJson.getString(Argument1.KEY);
			conditionArgument = requestJson.getString(Argument2.KEY);
			return new ConditionTester(responseJson, entityNameArgument, conditionArgument, ConditionType.OUTCOND);
		default: 
			// Any unlisted name, such as "create job" in lower case, ends up here and becomes the
			// response reason.
			throw new ConversionException("Rule '" + ruleName + "' is not supported.");
		}
	}
}
