/*
 * Picks a dynamic-values resolver for a job: JOBS jobs with XML get a
 * JOBSDynValuesVariablesResolver, and all others get the no-op resolver.
 */
package com.zaldetra.ctmconvert.uc4.handlers.variables;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.UC4Job;

public class DynValuesVariablesResolverFactory {
  /**
   * This field keeps the last resolver built. After a JOBS call, a later call for another type, or
   * for a job without XML, returns that earlier resolver rather than the no-op one.
   */
  private DynValuesVariablesResolver dynVariablesResolver = new NullDynValuesVariablesResolver();
  public DynValuesVariablesResolver createDynValuesVariablesResolver(UC4Job uc4Job) {
    XmlElement uc4XmlElement = uc4Job.getJobXmlElement();
    if(uc4XmlElement == null) {
      return dynVariablesResolver;
    }
    switch (uc4Job.getUC4Type()) {
      case JOBS:
        dynVariablesResolver = new JOBSDynValuesVariablesResolver(uc4Job);
        break;
      default:
        break;
    }
    return dynVariablesResolver;
  }
}
