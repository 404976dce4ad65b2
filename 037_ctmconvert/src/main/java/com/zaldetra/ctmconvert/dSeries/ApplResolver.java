/*
 * Looks up one variable reference of an application's string in the global variables, first in the
 * application's own context. If that fails, getResolvedVariableValue tries the DEFAULT context,
 * while getVariableValueUsingContext leaves a %%NAME variable to be set at run time. Both public
 * methods share getValueInContext.
 */
package com.zaldetra.ctmconvert.dSeries;

/**
 * Resolves one variable reference (%NAME or %(NAME), dots already turned into underscores) of a
 * string of an application against the global variables. The application's context is the
 * application name up to its first underscore, as %%APPL_CONTEXT holds it.
 */
public class ApplResolver {
    private final ResolvedString toResolve;
    private final String varName;
    private final GlobalVariables globalVariables;

    public ApplResolver(ResolvedString toResolve, String varName, GlobalVariables globalVariables) {
        this.toResolve = toResolve;
        this.varName = varName;
        this.globalVariables = globalVariables;
    }

    /**
     * @return the variable's value in the application's context, else in the DEFAULT context, else
     * null (the reference stays as written)
     */
    public String getResolvedVariableValue() {
        String value = getValueInContext();
        return value != null ? value : globalVariables.getVarValue(varName);
    }

    /**
     * @return the variable's value in the application's context, else the target scheduler variable
     * %%NAME that is to hold it when the job runs
     */
    public String getVariableValueUsingContext() {
        String value = getValueInContext();
        return value != null ? value : "%%" + varName;
    }

    private String getValueInContext() {
        String applicationName = toResolve.getApplicationName();
        // Without an application name there is no context, so both callers fall back at once.
        if (applicationName == null) {
            return null;
        }
        int indexOfUnder = applicationName.indexOf("_");
        // For example "PAYROLL_DAILY" gives the context "PAYROLL"; a name without an underscore is
        // its own context.
        String context = indexOfUnder > -1 ? applicationName.substring(0, indexOfUnder) : applicationName;
        return globalVariables.getVarValue(context, varName);
    }
}
