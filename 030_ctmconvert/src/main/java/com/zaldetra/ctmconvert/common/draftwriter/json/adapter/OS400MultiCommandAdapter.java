/*
 * Builds a multiple-commands OS400 job by carrying every command-line variable over as a job
 * variable. The base class then appends these after its own selected OS400 variables, so they end
 * up in the final JSON variables list.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.OS400BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.base.Variable;
import com.zaldetra.ctmconvert.generated.json.models.job_types.OS400MultiCommandJob;

import java.util.List;
import java.util.Set;

public class OS400MultiCommandAdapter extends OS400BaseJobAdapter<OS400MultiCommandJob.Type> {
  @Override
  protected OS400BaseJob buildBaseOs400Job() {
    return new OS400MultiCommandJob().withVariables(addCommandVariables());
  }

  private List<Variable> addCommandVariables() {
      // Keeps CM variables whose key starts with OS400-CMDLINE, with no %% in front, and re-keys
      // each one through removeVariablePrefix. The result is an empty list when nothing matches.
      return getVariablesAdapter().getCMVariables().stream()
              .map(VariableWrapper::new)
              .filter(variable -> variable.getKey().startsWith("OS400-CMDLINE"))
              .map(variable -> {
                String keyWithoutPrefix = GlobalFunctions.removeVariablePrefix(variable.getKey());
                return new Variable().withAdditionalProperty(keyWithoutPrefix, variable.getValue());
              })
              .toList();
  }

  @Override
  public Set<String> getAllUsedVariablesInEntityProperties() {
    return Set.of();
  }

  public OS400MultiCommandAdapter(SchedEntity entity, SchedEntity parent) {
    super(entity, parent);
  }

  @Override
  public OS400MultiCommandJob.Type getType() {
    return OS400MultiCommandJob.Type.JOB_OS_400_FULL_MULTIPLE_COMMANDS;
  }
}
