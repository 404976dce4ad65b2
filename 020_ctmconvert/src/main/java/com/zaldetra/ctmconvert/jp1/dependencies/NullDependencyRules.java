/*
 * Inert rule set: no job-to-job naming, no clean-up, and an empty name for every condition.
 */
package com.zaldetra.ctmconvert.jp1.dependencies;

public class NullDependencyRules implements DependencyRules {

	@Override
	public boolean isJobAToJobBCondition() {
		return false;
	}

	@Override
	public boolean needToCleanUp() {
		return false;
	}

	@Override
	public String getConditionNameAndStatus(JobsCondition action) {
		return "";
	}

}
