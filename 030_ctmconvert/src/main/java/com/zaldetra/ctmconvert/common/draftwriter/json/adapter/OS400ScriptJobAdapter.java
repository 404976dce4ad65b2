/*
 * Builds a script-file OS400 job that names the member and its library, and also wraps the library
 * in a native script file location. The member name and library are read with the same fallback as
 * in the program adapter.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.OS400BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.NativeScriptFileLocation;
import com.zaldetra.ctmconvert.generated.json.models.job_types.OS400ScriptJob;

import java.util.Optional;
import java.util.Set;

public class OS400ScriptJobAdapter extends OS400BaseJobAdapter<OS400ScriptJob.Type> {
  @Override
  protected OS400BaseJob buildBaseOs400Job() {
    return new OS400ScriptJob().withFileName(getFileName())
            .withFilePath(getFilePath())
            .withNativeScriptFileLocation(getNativeScriptFileLocation());
  }

  private NativeScriptFileLocation getNativeScriptFileLocation() {
    // The library is read again here rather than passed in. With no %%OS400-MEM_LIB, the location
    // is null rather than an empty object.
    Optional<String> filePath = Optional.ofNullable(getFilePath());
    return filePath.map(fp -> new NativeScriptFileLocation().withLibrary(fp))
            .orElse(null);
  }

  protected OS400ScriptJobAdapter(SchedEntity schedEntity, SchedEntity parent) {
    super(schedEntity, parent);
  }

  private String getFilePath() {
    return schedEntity.getVariable("%%OS400-MEM_LIB");
  }

  private String getFileName() {
    // Uses %%OS400-MEM_NAME and falls back to the MEMNAME attribute only when that variable is
    // absent, so the result can still be null.
    String memname = Optional.ofNullable(
            schedEntity.getVariable("%%OS400-MEM_NAME")
    ).orElseGet(
            () -> schedEntity.getAttr("MEMNAME")
    );
    return memname;
  }

  @Override
  public Set<String> getAllUsedVariablesInEntityProperties() {
    return Set.of();
  }

  @Override
  public OS400ScriptJob.Type getType() {
    return OS400ScriptJob.Type.JOB_OS_400_FULL_SCRIPT_FILE;
  }
}
