/*
 * Picks the adapter for an operating-system job: command jobs first, then embedded-script jobs,
 * and a plain script adapter for everything else.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;

public class OsJobAdapterFactory {
  private OsJobAdapterFactory() {
  }

  public static SchedEntityAdapter<?> createOsJobAdapter(SchedEntity entity, SchedEntity parent) {
    // The command test runs first, so an entity that is a command job and also has
    // USE_INSTREAM_JCL set to Y gets a command adapter.
    if(isCommandJob(entity)) {
      return new CommandJobAdapter(entity, parent);
    } else if(isEmbeddedScriptJob(entity)) {
      return new EmbeddedScriptJobAdapter(entity, parent);
    }
    return new ScriptJobAdapter(entity, parent);
  }

  private static boolean isCommandJob(SchedEntity entity) {
    // A dummy auto-edit equal to Command counts as a command job even when TASKTYPE differs. No
    // dummy auto-edit means false.
    Boolean isRunAsDummyCommandJob = SchedEntityAdapterFactory.getDummyAutoEdit(entity)
            .map(dummyAutoEdit -> "Command".equals(dummyAutoEdit))
            .orElse(false);
    return isRunAsDummyCommandJob || "Command".equals(entity.getAttr("TASKTYPE"));
  }

  private static boolean isEmbeddedScriptJob(SchedEntity entity) {
    return "Y".equals(entity.getAttr("USE_INSTREAM_JCL"));
  }
}
