/*
 * Copies promptset variables from a workflow's task entries down to its child jobs. Each task
 * element is parsed into a name-to-value map, keyed by its Object and Lnr attributes. Each child
 * whose object name and task_Lnr form the same key receives those variables through a consumer
 * built on that child. As a result, variables and messages land on the child rather than the
 * workflow.
 */
package com.zaldetra.ctmconvert.uc4.handlers.variables;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.UC4Job;
import com.zaldetra.ctmconvert.uc4.Uc4MessageHandler;
import com.zaldetra.ctmconvert.uc4.Uc4VariablesConsumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JOBPPrompsetVariablesResolver extends PromptsetVariablesResolver {
  private UC4Job uc4Job;

  public JOBPPrompsetVariablesResolver(UC4Job uc4Job) {
    this.uc4Job = uc4Job;
  }

  private void resolvePromptsetVariables() {
    Map<String, Map<String,String>> taskToPromptSet = getPromptSetByTask(uc4Job.getJobXmlElement());
    overrideChildPromptset(taskToPromptSet);
  }

  /**
   * Tasks that share both Object and Lnr overwrite each other in the map, and the last one wins.
   */
  private Map<String, Map<String,String>> getPromptSetByTask(XmlElement jobXmlElement){
    Map<String, Map<String,String>> taskToPromptSet = new HashMap<>();
    List<XmlElement> allTasks = getAllTasks(jobXmlElement);
    for (XmlElement task : allTasks) {
      // This resolver is built from the element alone, so no job or consumer is attached and only
      // its parsed map is used.
      JOBSPromptsetVariablesResolver jobsPromptsetVariablesResolver = new JOBSPromptsetVariablesResolver(task);
      Map<String, String> variableDefinitions = jobsPromptsetVariablesResolver.getVariableDefinitions();
      String taskKey = generateTaskKey(task.getAttribute("Object"), task.getAttribute("Lnr"));
      taskToPromptSet.put(taskKey, variableDefinitions);
    }
    return taskToPromptSet;
  }

  private String generateTaskKey(String objectName, String objectLnr) {
    // For example, object JOB_A with Lnr 3 gives the key JOB_A_3.
    return objectName + "_" + objectLnr;
  }

  private List<XmlElement> getAllTasks(XmlElement jobXmlElement) {
    return jobXmlElement.getAllDecnedElementByName("task");
  }

  private void overrideChildPromptset(Map<String, Map<String, String>> taskToPromptSet) {
    // Children without a matching task are skipped. Each matching child gets every variable in its
    // task's map, in the order they were read.
    uc4Job.getChildren()
        .stream()
        .filter(child -> taskToPromptSet.keySet().contains(generateTaskKeyFromJob(child)))
            .forEach(child -> taskToPromptSet.get(generateTaskKeyFromJob(child))
                .forEach((name, value) -> handleVariable(child, name, value)));
  }

  private void handleVariable(SchedEntity job, String name, String value) {
    // Each child is cast to UC4Job, and a fresh message handler and consumer are built for every
    // variable.
    UC4Job uc4Job = (UC4Job) job;
    Uc4MessageHandler uc4MessageHandler =
        new Uc4MessageHandler(uc4Job.getOriginalJobName(), uc4Job.getJobName(), uc4Job::addMessage);
    Uc4VariablesConsumer uc4VariablesConsumer =
        new Uc4VariablesConsumer(uc4Job.getFieldValidation(), uc4MessageHandler, uc4Job::addVariable);
    uc4VariablesConsumer.accept(name, value);
  }
  
  private String generateTaskKeyFromJob(SchedEntity child) {
    UC4Job uc4Child =(UC4Job) child;
    return generateTaskKey(uc4Child.getObjName(), uc4Child.getUc4TaskAttrValue("task_Lnr"));
  }

  @Override
  public void handlePromptsetVariables() {
    resolvePromptsetVariables();
  }
}
