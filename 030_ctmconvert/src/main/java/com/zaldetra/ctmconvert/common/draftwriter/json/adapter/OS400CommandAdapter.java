/*
 * Builds a full-command-line OS400 job whose single command line comes from the entity's first
 * numbered command-line variable. It reports no variables used in entity properties.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.OS400BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.OS400CommandJob;

import java.util.Set;

public class OS400CommandAdapter extends OS400BaseJobAdapter<OS400CommandJob.Type> {
  public OS400CommandAdapter(SchedEntity entity, SchedEntity parent) {
    super(entity, parent);
  }

  @Override
  protected OS400BaseJob buildBaseOs400Job() {
    return new OS400CommandJob().withCommandLine(getCommandLine());
  }

  private String getCommandLine() {
    // The format turns %%%% into %% and inserts 1, so this reads "%%OS400-CMDLINE1"; only that one
    // variable is read.
    return schedEntity.getVariable(String.format("%%%%OS400-CMDLINE%s", 1));
  }

  @Override
  public Set<String> getAllUsedVariablesInEntityProperties() {
    return Set.of();
  }

  @Override
  public OS400CommandJob.Type getType() {
    return OS400CommandJob.Type.JOB_OS_400_FULL_COMMAND_LINE;
  }
}
