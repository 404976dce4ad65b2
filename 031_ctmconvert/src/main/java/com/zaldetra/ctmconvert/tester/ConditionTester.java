/*
 * Checks that, after the rules ran, an entity with the given name carries an in- or out-condition
 * with the given name. Jobs and folders whose trimmed names equal the trimmed entity argument are
 * gathered separately, and the check passes if either group holds the condition. Success writes a
 * message into the shared response JSON; failure throws ConversionException, which the servlet
 * turns into the response reason.
 */
package com.zaldetra.ctmconvert.tester;

import com.zaldetra.ctmconvert.Context;
import com.zaldetra.ctmconvert.common.exceptions.ConversionException;
import com.zaldetra.ctmconvert.constants.ServletConstants.Message;
import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;
import com.zaldetra.ctmconvert.scriptelement.CtmFolder;
import com.zaldetra.ctmconvert.scriptelement.CtmJob;
import com.zaldetra.ctmconvert.tester.RuleTesterFactory.ConditionType;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;

public class ConditionTester implements RuleTester {
	private JSONObject responseJson;
	private String entityNameArgument;
	private String conditionArgument;
	/**
	 * Chooses whether in-conditions or out-conditions are searched.
	 */
	private ConditionType condType;

	public ConditionTester(JSONObject responseJson, String entityNameArgument, String conditionArgument, ConditionType condType) {
		this.responseJson = responseJson;
		this.entityNameArgument = entityNameArgument;
		this.conditionArgument = conditionArgument;
		this.condType = condType;
	}
	
	@Override
	public void test() throws ConversionException {
		List<CtmJob> createdJobs = Context.getWorkspace().getAllJobs();
		// Both sides are trimmed, so a job named " Job1 " matches the argument "Job1".
		List<CtmBaseEntity> jobs = createdJobs.stream()
				.filter(job -> job.getName().trim().equals(entityNameArgument.trim()))
				.collect(Collectors.toList());
		
		List<CtmFolder> createdFolders = Context.getWorkspace().getAllFolders();
		List<CtmBaseEntity> folders = createdFolders.stream()
				.filter(folder -> folder.getName().trim().equals(entityNameArgument.trim()))
				.collect(Collectors.toList());
		
		// Jobs are checked first; folders are only searched when no job has the condition.
		if ( isConditionExistInOneOFTheEntities(jobs) || isConditionExistInOneOFTheEntities(folders)) {
			responseJson.put(Message.KEY,  
					"When running '{{conditionType}}' rule, '{{conditionType}}' with name '" + conditionArgument
					+ "' was created for entity name '" + entityNameArgument + "'.\r\n"); 
		} else {
			throw new ConversionException(
					"When running '{{conditionType}}' rule, '{{conditionType}}' with name '" + conditionArgument
							+ "' was not created for entity name '" + entityNameArgument + "'.\r\n");
		}
	}
	
	/**
	 * Stored condition names are compared untrimmed against the trimmed argument: argument " C1 "
	 * matches a stored "C1", but a stored " C1" does not match "C1".
	 */
	private boolean isConditionExistInOneOFTheEntities(List<CtmBaseEntity> jobs) {
		return jobs.stream()
				.anyMatch(job -> getConditions(job).stream()
						.anyMatch(conditionName ->  conditionName.equals(conditionArgument.trim())));
	}
	
	/**
	 * Accepts any CtmBaseEntity, so the same lookup serves both jobs and folders.
	 */
	private List<String> getConditions(CtmBaseEntity job) {
		if (condType.equals(ConditionType.INCOND)) {
			return job.getInConditions().stream()
				.map(condition -> condition.getName())
				.collect(Collectors.toList());
		} else if (condType.equals(ConditionType.OUTCOND)) {
			return job.getOutConditions().stream()
					.map(condition -> condition.getName())
					.collect(Collectors.toList());			
		}
		
		// Any other condType gives an empty list, so no condition matches and test throws.
		return new ArrayList<String>();
	}
}
