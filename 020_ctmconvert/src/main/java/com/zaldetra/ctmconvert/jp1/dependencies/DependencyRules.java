/*
 * Decides dependency condition naming and whether conditions get cleaned up.
 */
package com.zaldetra.ctmconvert.jp1.dependencies;

public interface DependencyRules {
	boolean isJobAToJobBCondition();
	boolean needToCleanUp();
	String getConditionNameAndStatus(JobsCondition action);
}
