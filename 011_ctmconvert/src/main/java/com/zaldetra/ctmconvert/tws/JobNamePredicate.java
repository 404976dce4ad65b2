/*
 * Accepts job attributes whose name without CPU equals the given name exactly, with case counting.
 */
package com.zaldetra.ctmconvert.tws;

import java.util.function.Predicate;

final class JobNamePredicate implements Predicate<TwsJobAttributes> {
	private String predJobName;

	public JobNamePredicate(String predJobName) {
		this.predJobName = predJobName;
	}

	@Override
	public boolean test(final TwsJobAttributes job) {
		String jobNameWithoutCpu = job.getJobNameWithoutCpu();
		if (predJobName.equals(jobNameWithoutCpu))
			return true;
		return false;
	}
}
