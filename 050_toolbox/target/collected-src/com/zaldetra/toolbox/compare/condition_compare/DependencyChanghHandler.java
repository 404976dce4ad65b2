package com.zaldetra.toolbox.compare.condition_compare;

import com.zaldetra.toolbox.compare.condition_compare.entitites.Dependency;

/**
 * Callback for one-sided dependencies found by ConditionComperator, called once per dependency.
 */
public interface DependencyChanghHandler {

	void addExistOnlyInFirstEvent(Dependency dependency);
	void addExistOnlyInSecondEvent(Dependency dependency);
}
