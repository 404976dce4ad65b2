/*
 * Turns a UC4 JOBS job into a Dummy job when it is marked inactive. It checks the Active flag
 * under the job's first XHEADER first; if that flag is "0" the job is converted. Otherwise it
 * checks the ActFlg of the after element in the job's matching task entry in the parent workflow,
 * and a value of "0" also converts it. Conversion may save the original TASKTYPE as a variable,
 * then sets TASKTYPE to Dummy and records message INF8007.
 */
package com.zaldetra.ctmconvert.uc4.handlers;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.UC4Job;

import java.util.List;
import java.util.stream.Collectors;

public class InactiveEntitiesHandler {
  private UC4Job uc4Job;

  public InactiveEntitiesHandler(UC4Job uc4Job) {
    this.uc4Job = uc4Job;
  }

  /**
   * Only JOBS jobs are examined; every other UC4 type is left unchanged.
   */
  public void handleInactiveEntities() {
    switch (uc4Job.getUC4Type()) {
      case JOBS:
        handleInactiveJOBS();
        break;
      default:
        break;
    }
  }

  private void handleInactiveJobInWorkFlow(){
    // a job without an enclosing workflow has no task entry to check
    if (uc4Job.getParent() == null) {
      return;
    }
    XmlElement parentXmlElement = uc4Job.getParent().getJobXmlElement();
    if (parentXmlElement != null) {
      List<XmlElement> tasksListElements = parentXmlElement.getAllDecnedElementByName("task");
      if (tasksListElements != null && tasksListElements.size() > 0) {
        String jobLnr = uc4Job.getUc4TaskAttrValue("task_Lnr");
        // A task entry matches when its Lnr equals this job's task_Lnr, and only the first match
        // is used.
        List<XmlElement> jobTaskElements = tasksListElements.stream()
                .filter(element -> element.getAttribute("Lnr").equals(jobLnr))
                .collect(Collectors.toList());
        if (jobTaskElements != null && jobTaskElements.size() > 0) {
          XmlElement afterElement = jobTaskElements.get(0).getFirstChildElementByName("after");
          if (afterElement != null) {
            String actFlag = afterElement.getAttribute("ActFlg");
            if (actFlag != null && "0".equals(actFlag)) {
              setAsDummyJob();
            }
          }
        }
      }
    }
  }

  /**
   * The workflow check runs only when an XHEADER exists and its Active flag is not "0". A job with
   * no XML or no XHEADER is never converted.
   */
  private void handleInactiveJOBS() {
    XmlElement jobXmlElement = uc4Job.getJobXmlElement();
    if (jobXmlElement != null) {
      List<XmlElement> allDecnedElementByName =
          jobXmlElement.getAllDecnedElementByName("XHEADER");
      if (allDecnedElementByName != null && allDecnedElementByName.size() > 0) {
        XmlElement activeFlag = allDecnedElementByName.get(0).getFirstChildElementByName("Active");
        if (activeFlag != null && "0".equals(activeFlag.getText())) {
          setAsDummyJob();
        }
        else{
          handleInactiveJobInWorkFlow();
        }
      }
    }
  }

  private void setAsDummyJob() {
    // Without this guard, a second call would save Dummy as the original type over the real one,
    // and would repeat the message.
    if (!isDummyJob()) {

      String applType = uc4Job.getAttr("APPL_TYPE");
      // The original task type is kept only when APPL_TYPE is absent or OS.
      if (applType == null || "OS".equals(applType)) {
        uc4Job.addVariable("%%$BMCWAIORIGTYPE", uc4Job.getAttr("TASKTYPE"));
      }
      uc4Job.setAttr("TASKTYPE", "Dummy");
      uc4Job.addMessage("INF8007", uc4Job.getOriginalJobName(), uc4Job.getJobName());
    }
  }

  private boolean isDummyJob() {
    return "Dummy".equals(uc4Job.getAttr("TASKTYPE"));
  }
}
