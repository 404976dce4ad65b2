/*
 * Extends the common job-properties adapter with two changes. Any time zone is reported as a
 * warning and then removed. A POOLSYM=Global variable is added when the job uses a variable that
 * neither it nor any ancestor defines. The used variables come from the supplier passed in, which
 * is called once per addJobPropertiesFields call.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.JobProperties;
import com.zaldetra.ctmconvert.generated.json.models.base.Variable;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class SaasJobPropertiesAdapter extends JobPropertiesAdapter {

  private final Supplier<Set<String>> getUsedVariablesFunc;

  public SaasJobPropertiesAdapter(SchedEntity schedEntity, SchedEntity parent, VariablesAdapter variablesAdapter, Supplier<Set<String>> getUsedVariablesFunc) {
    super(schedEntity, parent, variablesAdapter);
    this.getUsedVariablesFunc = getUsedVariablesFunc;
  }

  @Override
  public JobProperties addJobPropertiesFields(JobProperties jobProperties) {
    super.addJobPropertiesFields(jobProperties);
    // This must run before withTimeZone(null) below, because it reads the time zone that line
    // clears.
    issueMessageForUnsupportedTimezone(jobProperties);
    Set<String> usedVars = getUsedVariablesFunc.get();
    Set<String> allDefinedVariablesInEntityAndItsParents = getAllDefinedVariablesInEntityAndItsParents(schedEntity);

    // Some used variables are not defined locally, so fall back to the global pool
    if (!allDefinedVariablesInEntityAndItsParents.containsAll(usedVars)) {
      // Example: used {A, B} and defined {A} makes containsAll false, so POOLSYM is added. An
      // empty used set never adds it.
      addVariables(jobProperties, List.of(new Variable().withAdditionalProperty("POOLSYM", "Global")));
    }

    return jobProperties.withTimeZone(null);

  }

  public void issueMessageForUnsupportedTimezone(JobProperties jobProperties) {
    if (jobProperties.getTimeZone() != null) {
      Reporter.addMessage(schedEntity.getMessages(),
              "WRN20000",
              schedEntity.getJobName(),
              schedEntity.getOriginalJobName(),
              schedEntity.getJobName(),
              jobProperties.getTimeZone());
    }

  }

  /**
   * Despite the parameter name, the first call passes the entity itself. Recursion climbs
   * getParent until it returns null, and joins the auto-edit names and ON/DO VARIABLE names from
   * every level.
   */
  protected Set<String> getAllDefinedVariablesInEntityAndItsParents(SchedEntity parent) {
    Set<String> variableSet = new HashSet<>();
    if (parent != null) {
      variableSet.addAll(getVariablesNameFromEntity(parent));
      variableSet.addAll(getOnDoVariablesNameFromEntity(parent));
      variableSet.addAll(getAllDefinedVariablesInEntityAndItsParents(parent.getParent()));
    }
    return variableSet;
  }

  @NotNull
  private Set<String> getVariablesNameFromEntity(SchedEntity parent) {
    // Every %% in a name is removed, so "%%ABC" becomes "ABC". A null auto-edit map contributes
    // nothing.
    return Optional.ofNullable(parent.getAutoedits())
            .orElse(new LinkedHashMap<>())
            .keySet()
            .stream()
            .map(varName -> varName.replace("%%", ""))
            .collect(Collectors.toSet());
  }

  private Set<String> getOnDoVariablesNameFromEntity(SchedEntity parent) {
    // Only ON/DO entries with a VARIABLE key contribute. Each value is converted to a string and
    // stripped of %% the same way.
    return Optional.ofNullable(parent.getOnDoStmt())
            .orElse(new LinkedHashMap<>())
            .values()
            .stream()
            .flatMap(List::stream)
            .filter(prop -> prop.containsKey("VARIABLE"))
            .map(prop -> prop.get("VARIABLE").toString().replace("%%", ""))
            .collect(Collectors.toSet());
  }

}
