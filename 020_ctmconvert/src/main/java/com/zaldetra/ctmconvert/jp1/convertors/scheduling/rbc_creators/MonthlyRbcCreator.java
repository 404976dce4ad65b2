/*
 * Answers every jobnet rule with an empty Optional, so callers get no monthly Rbc from this
 * creator.
 */
package com.zaldetra.ctmconvert.jp1.convertors.scheduling.rbc_creators;

import com.zaldetra.ctmconvert.Rbc.Rbc;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.JobnetRule;

import java.util.Optional;

//TODO implement Monthly RBC creation
public class MonthlyRbcCreator extends RuleRbcCreator {
	@Override
	public Optional<Rbc> createRbc(JobnetRule rule) {
		return Optional.empty();
	}
}
