/*
 * Records which variable names belong to which job name and answers whether a given pair was
 * recorded. Each job's names sit in a HashSet, so a repeated name is stored once, and an unknown
 * job yields false.
 */
package com.zaldetra.ctmconvert.zena;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;

public class VariablesMapping {

  private final Map<String, Collection<String>> jobName2VariableName;

  public VariablesMapping() {
    this.jobName2VariableName = new HashMap<>();
  }

  public boolean hasJobWithVariable(String jobName, String variableName) {
    Optional<Collection<String>> variables = Optional.ofNullable(jobName2VariableName.get(jobName));
    return variables.map(vs -> vs.contains(variableName)).orElse(false);
  }

  public void setJobWithVariable(String jobName, String variableName) {
    jobName2VariableName
        .computeIfAbsent(jobName, v -> new HashSet<>())
        .add(variableName);
  }

}
