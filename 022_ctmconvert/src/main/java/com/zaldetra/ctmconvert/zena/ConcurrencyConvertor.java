/*
 * Translates the CONCURRENCY attribute of a smart or sub-table Zena job. DEFER becomes an
 * exclusive control resource named after the job's smart table, RUN needs nothing, and any other
 * value produces warning WRN15051 with a readable description.
 */
package com.zaldetra.ctmconvert.zena;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.workspace.entities.ControlResource;

import java.util.Properties;

public class ConcurrencyConvertor {
  private ZenaJob job;

  public ConcurrencyConvertor(ZenaJob job) {
    this.job = job;
  }

  public void convert() {
    if (shouldConvertConcurrency()) {
      String concurrency = XmlElement.ofNullable(job.entityDefinition).getAttribute("CONCURRENCY");
      if ("DEFER".equals(concurrency)) {
        // The resource name comes from the smart table name, so every job in the same table gets
        // the same resource.
        Properties resource = new ControlResource(createResourceName(), "E").asProperties();
        job.getCtrlResources().add(resource);

      } else if (!"RUN".equals(concurrency)) {
        job.addMessageWithJobNameAndOriginalJobName("WRN15051", describeConcurrency(concurrency));
      }
    }
  }

  private String describeConcurrency(String concurrency) {
    String description;
    switch (concurrency) {
    case "SKIP":
      description = "SKIP if process is already running";
      break;
    case "RUN_ONCE":
      description = "SKIP if process has already run today";
      break;
    // Values without a fixed wording are reported verbatim.
    default:
      description = concurrency;
      break;
    }
    return description;
  }

  private String createResourceName() {
    return ZenaDefs.getSmartTableName(job.entityDefinition);
  }

  private boolean shouldConvertConcurrency() {
    return job.isSmart() || job.type() == SchedEntity.TYPE.SUB_TABLE;
  }

}
