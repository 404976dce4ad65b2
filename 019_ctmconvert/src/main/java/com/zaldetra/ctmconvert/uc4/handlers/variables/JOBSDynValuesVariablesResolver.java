/*
 * Collects the rows under XML nodes named Variables, both from a JOBS job's own XML and from its
 * matching task entry in the parent workflow, then passes each name and value to a consumer that
 * writes into the job. The job's XML is read first and the task second, so a name defined in both
 * takes the task's value but keeps its first position. The consumer is created only when some
 * element is actually read, and handleDynValuesVariables relies on that having happened.
 */
package com.zaldetra.ctmconvert.uc4.handlers.variables;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.UC4Job;
import com.zaldetra.ctmconvert.uc4.Uc4MessageHandler;
import com.zaldetra.ctmconvert.uc4.Uc4VariablesConsumer;

import java.util.List;
import java.util.Map;

public class JOBSDynValuesVariablesResolver extends DynValuesVariablesResolver {
  private XmlElement uc4XmlElement;
  private UC4Job uc4Job;
  Uc4MessageHandler uc4MessageHandler;
  public VariablesConsumer uc4VariablesConsumer;

  private void addVariablesFromXmlElement(XmlElement uc4XmlElement) {
    if (uc4XmlElement == null) {
      return;
    }
    this.uc4XmlElement = uc4XmlElement;
    setVariableConsumer();

    // Each row gives one entry, and leading & and trailing # are stripped from its Name, so &DATE#
    // is stored as DATE.
    List<XmlElement> dynElementArray = this.uc4XmlElement.getAllDecnedElementByName("node");
    for (XmlElement dynElement : dynElementArray) {
      if (dynElement.hasAttributeWithValue("name", "Variables")) {
        List<XmlElement> dynSubElementList = dynElement.getAllDecnedElementByName("row");
        for (XmlElement xmlVarElement : dynSubElementList) {
          String varName = getVariableName(xmlVarElement.getAttribute("Name"));
          String varValue = xmlVarElement.getAttribute("Value");
          variablesMap.put(varName, varValue);
        }
      }
    }
  }

  private void setVariableConsumer() {
    if (uc4Job != null) {
      uc4MessageHandler = new Uc4MessageHandler(uc4Job.getOriginalJobName(), uc4Job.getJobName(), uc4Job::addMessage);
      uc4VariablesConsumer = new Uc4VariablesConsumer(uc4Job.getFieldValidation(), uc4MessageHandler, uc4Job::addVariable);
    }
  }

  public JOBSDynValuesVariablesResolver(UC4Job uc4Job) {
    this.uc4Job = uc4Job;

    addVariablesFromXmlElement(uc4Job.getJobXmlElement());

    if (this.uc4Job.getParent() != null) {
      XmlElement parentJobXmlElement = this.uc4Job.getParent().getJobXmlElement();
      if (parentJobXmlElement != null) {
        // A task matches when its Alias equals the job's original name, or when the Alias is blank
        // and Object equals that name. The first match wins; with no match, null is passed on and
        // nothing is added.
        XmlElement jobXmlElement =
            parentJobXmlElement.getAllDecnedElementByName("task")
                .stream()
                .filter(task -> task.hasAttributeWithValue("Alias", this.uc4Job.getOriginalJobName())
                    || (task.getAttribute("Alias").trim().isEmpty()
                    && task.hasAttributeWithValue("Object", this.uc4Job.getOriginalJobName())))
                .findFirst()
                .orElse(null);
        addVariablesFromXmlElement(jobXmlElement);
      }
    }
  }

  @Override
  public void handleDynValuesVariables() {
    Map<String, String> variables = getVariableDefinitions();
    // Every collected pair goes to the consumer in map order.
    variables.forEach((key,value) -> uc4VariablesConsumer.accept(key, value));
  }
}
