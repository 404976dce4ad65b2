/*
 * Picks a promptset resolver by job type. JOBS jobs get a PRPTBOX reader for themselves, and JOBP
 * workflows get the resolver that copies task promptsets to their children. Other types, and jobs
 * without XML, get the no-op resolver.
 */
package com.zaldetra.ctmconvert.uc4.handlers.variables;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.UC4Job;

public class PromptsetVariablesResolverFactory {
  /**
   * As with the dynamic-values factory, this field keeps the last resolver built, so a reused
   * factory can return an earlier JOBS or JOBP resolver instead of the no-op one.
   */
  private PromptsetVariablesResolver prompsetVariablesResolver = new NullPrompsetVariablesResolver();
  public PromptsetVariablesResolver createPromptsetVariablesResolver(UC4Job uc4Job) {
    XmlElement uc4XmlElement = uc4Job.getJobXmlElement();
    if(uc4XmlElement == null) {
      return prompsetVariablesResolver;
    }
    switch (uc4Job.getUC4Type()) {
      case JOBS:
        prompsetVariablesResolver = new JOBSPromptsetVariablesResolver(uc4Job);
        break;
      case JOBP:
        prompsetVariablesResolver = new JOBPPrompsetVariablesResolver(uc4Job);
        break;
      default:
        break;
    }
    return prompsetVariablesResolver;
  }
}
