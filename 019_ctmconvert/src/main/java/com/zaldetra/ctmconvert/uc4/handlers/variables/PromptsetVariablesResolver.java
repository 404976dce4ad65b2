/*
 * Resolver type whose subclasses push promptset variables into jobs.
 */
package com.zaldetra.ctmconvert.uc4.handlers.variables;

public abstract class PromptsetVariablesResolver extends VariablesResolver {
  public abstract void handlePromptsetVariables();
}
