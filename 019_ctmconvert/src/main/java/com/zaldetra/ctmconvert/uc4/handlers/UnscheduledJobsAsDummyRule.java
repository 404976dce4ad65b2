/*
 * Reads the boolean UC4 rule for running unscheduled entities as dummy jobs through the
 * adjust-condition attribute. The rule counts as disabled when that lookup returns false.
 */
package com.zaldetra.ctmconvert.uc4.handlers;

import com.zaldetra.ctmconvert.rules.RulesDataSet;

public class UnscheduledJobsAsDummyRule {
  private RulesDataSet rules;

  public UnscheduledJobsAsDummyRule(RulesDataSet rules) {
    this.rules = rules;
  }

  boolean ruleIsDisabled() {
    return !rules.getBooleanRule("UC4 rules",
        new String[]{"UC4_RUN_UNSCHEDULED_ENTITIES_AS_DUMMY_JOBS_USING_ADJUST_CONDITION_ATTRIBUTE"});
  }

}
