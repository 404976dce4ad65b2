/*
 * Resolver type whose subclasses push dynamic-value variables into a job.
 */
package com.zaldetra.ctmconvert.uc4.handlers.variables;

public abstract class DynValuesVariablesResolver extends VariablesResolver {
  public abstract void handleDynValuesVariables();
}
