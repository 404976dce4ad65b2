/*
 * Builds a program OS400 job from the member-name and library variables. The same two values are
 * written twice: once as program and library, and again as file name and file path.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.OS400BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.OS400ProgramJob;

import java.util.Optional;
import java.util.Set;

public class OS400ProgramJobAdapter extends OS400BaseJobAdapter<OS400ProgramJob.Type> {
  protected OS400ProgramJobAdapter(SchedEntity schedEntity, SchedEntity parent) {
    super(schedEntity, parent);
  }

  @Override
  protected OS400BaseJob buildBaseOs400Job() {
    return new OS400ProgramJob()
            .withProgram(getProgram())
            .withLibrary(getLibrary())
            .withFileName(getProgram())
            .withFilePath(getLibrary());

  }

  private String getLibrary() {
    return schedEntity.getVariable("%%OS400-MEM_LIB");
  }

  private String getProgram() {
    // %%OS400-MEM_NAME wins when it is set. Only when it is absent does the entity's MEMNAME
    // attribute supply the name, and that attribute may itself be null.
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
  public OS400ProgramJob.Type getType() {
    return OS400ProgramJob.Type.JOB_OS_400_FULL_PROGRAM;
  }
}
