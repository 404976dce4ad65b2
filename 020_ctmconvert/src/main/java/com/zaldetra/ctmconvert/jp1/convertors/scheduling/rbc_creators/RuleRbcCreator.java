package com.zaldetra.ctmconvert.jp1.convertors.scheduling.rbc_creators;

import com.zaldetra.ctmconvert.Rbc.Rbc;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.JobnetRule;
import com.zaldetra.ctmconvert.jp1.exceptions.UnsupportedIntervalException;

import java.util.Optional;

/**
 * Maps one JobnetRule to an RBC. An empty result means this rule gives no RBC. Subclasses here
 * declare no exception.
 */
public abstract class RuleRbcCreator {
	/**
	 * Create RBC according to the JobnetRule
	 * @param rule the jobnet rule to convert
	 * @return Implementation of RBC or Optional.empty() in case the rule cannot be converted to RBC
	 * @throws UnsupportedIntervalException in case the rule cannot be converted to RBC.
	 */
	public abstract Optional<Rbc> createRbc(JobnetRule rule) throws UnsupportedIntervalException ;
}
