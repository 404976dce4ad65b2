/*
 * Holds the variable map shared by all resolvers, keyed by bare names in insertion order, along
 * with helpers for the &name# reference form.
 */
package com.zaldetra.ctmconvert.uc4.handlers.variables;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public abstract class VariablesResolver {
  protected Map<String, String> variablesMap = new LinkedHashMap<String, String>();//used LinkedHashMap to preserve variable insertion order

  /**
   * Only a reference shaped like &...# is looked up, after its markers are stripped: &DATE# finds
   * key DATE, while plain DATE returns empty.
   */
  public Optional<String> getVariableValue(String varName) {
    if (!isVariableName(varName)) {
      return Optional.empty();
    }
    String realVarName = getVariableName(varName);
    if(!variablesMap.containsKey(realVarName)){
      return Optional.empty();
    }
    String varValue = variablesMap.get(realVarName);
    return Optional.of(varValue);
  }

  @NotNull
  public String getVariableName(String varName) {
    // Each marker is removed at most once and only at its own end; names without markers pass
    // through unchanged.
    return varName.replaceFirst ("^&", "").replaceFirst ("#$", "");
  }

  public boolean isVariableName (String value) {
    boolean ret = false;
    if (value.matches ("^&.*#$")) {
      return true;
    }
    return ret;
  }

  public Map<String, String> getVariableDefinitions() {
    // This returns the live map itself, so changes made by callers also change this resolver.
    return variablesMap;
  }
}
