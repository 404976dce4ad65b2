/*
 * Reads the direct children of every PRPTBOX element in a job or task XML as promptset variables,
 * taking each element's value. Built from a UC4Job, it also creates a consumer that writes into
 * that job. Built from a bare element, as the workflow resolver does, it only fills the map, so
 * setVariableConsumer must be called before handlePromptsetVariables.
 */
package com.zaldetra.ctmconvert.uc4.handlers.variables;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.UC4Job;
import com.zaldetra.ctmconvert.uc4.Uc4MessageHandler;
import com.zaldetra.ctmconvert.uc4.Uc4VariablesConsumer;

import java.util.List;
import java.util.Map;

public class JOBSPromptsetVariablesResolver extends PromptsetVariablesResolver {
    private XmlElement uc4XmlElement;
    private UC4Job uc4Job;
    Uc4MessageHandler uc4MessageHandler;
    public VariablesConsumer uc4VariablesConsumer;

    JOBSPromptsetVariablesResolver(XmlElement uc4XmlElement) {
      init(uc4XmlElement);
    }

    private void init(XmlElement uc4XmlElement) {
      if(uc4XmlElement == null) {
        return;
      }
      this.uc4XmlElement = uc4XmlElement;
      // This is skipped for the element-only constructor, where uc4Job is still null at this
      // point.
      if (uc4Job != null) {
        uc4MessageHandler = new Uc4MessageHandler(uc4Job.getOriginalJobName(), uc4Job.getJobName(), uc4Job::addMessage);
        uc4VariablesConsumer = new Uc4VariablesConsumer(uc4Job.getFieldValidation(), uc4MessageHandler, uc4Job::addVariable);
      }
      List<XmlElement> prptboxElementArray = this.uc4XmlElement.getAllDecnedElementByName("PRPTBOX");
      for (XmlElement prptboxElement : prptboxElementArray) {
        List<XmlElement> prptboxSubElementList = prptboxElement.getAllDirectchildsElement();
        for (XmlElement xmlVarElement : prptboxSubElementList) {
          // For example, the tag DATEs.00 becomes DATE, while a tag without that ending is kept
          // whole.
          String varName = xmlVarElement.getTagName().replaceFirst ("s\\.00$", "");
          String varValue = xmlVarElement.getValue();
          variablesMap.put(varName, varValue);
        }
      }
    }

    /**
     * uc4Job must be assigned before init so that init can build the consumer for this job.
     */
    public JOBSPromptsetVariablesResolver(UC4Job uc4Job) {
      this.uc4Job = uc4Job;
      init(uc4Job.getJobXmlElement());
    }

    @Override
    public void handlePromptsetVariables() {
      Map<String, String> variables = getVariableDefinitions();
      variables.forEach((key,value) -> uc4VariablesConsumer.accept(key, value));
    }

  void setVariableConsumer(VariablesConsumer uc4VariablesConsumer){
    this.uc4VariablesConsumer = uc4VariablesConsumer;
  }
}
