/*
 * No-op resolver used when a job has no promptset handling.
 */
package com.zaldetra.ctmconvert.uc4.handlers.variables;

public class NullPrompsetVariablesResolver extends PromptsetVariablesResolver {
    @Override
    public void handlePromptsetVariables() {

    }
}
