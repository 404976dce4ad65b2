/*
 * Emits warning WRN8064, with no arguments, through the given message handler on each report call
 * while the unscheduled-as-dummy rule is enabled; with the rule off nothing is sent.
 */
package com.zaldetra.ctmconvert.uc4.handlers;

import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

public class Uc4UnscheduledJobsAsDummyReporter {
  private UnscheduledJobsAsDummyRule rule;
  private MessageHandler messageHandler;

  public Uc4UnscheduledJobsAsDummyReporter(RulesDataSet rules, MessageHandler messageHandler) {
    rule = new UnscheduledJobsAsDummyRule(rules);
    this.messageHandler = messageHandler;
  }

  public void report(){
    if (rule.ruleIsDisabled()) {
      return;
    }
    messageHandler.handleMessage("WRN8064", new String[0]);
  }

}
