/*
 * Sets ADJUST_COND to Y on smart and sub folders and tables while the UC4 unscheduled-as-dummy
 * rule is enabled. Other entity types, and any entity when the rule is disabled, leave the setter
 * untouched.
 */
package com.zaldetra.ctmconvert.uc4.handlers;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.interfaces.AttributeSetter;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

public class Uc4UnscheduledJobsAsDummyHandler {
  private UnscheduledJobsAsDummyRule rule;

  /**
   * The rule is asked again on each handleEntity call rather than cached here.
   */
  public Uc4UnscheduledJobsAsDummyHandler(RulesDataSet rules) {
    rule = new UnscheduledJobsAsDummyRule(rules);
  }


  public void handleEntity(SchedEntity.TYPE type,
      AttributeSetter attributeConsumer){
    if (rule.ruleIsDisabled()) {
      return;
    }
    handleAdjustCondition(type, attributeConsumer);
  }

  private void handleAdjustCondition(SchedEntity.TYPE type, AttributeSetter attributeSetter) {
    switch (type) {
      case SMART_TABLE:
      case SMART_FOLDER:
      case SUB_FOLDER:
      case SUB_TABLE:
        attributeSetter.setAttribute("ADJUST_COND", "Y");
        break;
      default:
        break;
    }
  }
}
