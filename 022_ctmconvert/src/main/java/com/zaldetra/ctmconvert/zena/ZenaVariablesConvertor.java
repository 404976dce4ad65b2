package com.zaldetra.ctmconvert.zena;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.zena.utils.TaskEmailUtils;
import com.zaldetra.ctmconvert.zena.utils.ZenaXmlUtils;

import java.util.Optional;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class ZenaVariablesConvertor {
    private final ZenaJob job;
    private final EntitiesDefinitionsManager entitiesDefinitionsManager;

    public ZenaVariablesConvertor(ZenaJob job, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        this.job = job;
        this.entitiesDefinitionsManager = entitiesDefinitionsManager;
    }

    /**
     * Converts the variables of a task or process.
     */
    public void convertVariables() {
        // Every converted job gets %%ZenaUID, whatever its variables are.
        job.addAutoEdits("%%ZenaUID", job.getItemUidOrUid());
        Element taskVariables = null;
        Element processTaskVariables = null;

        if (job.isSmart()) {

            // An ordering job echoes the folder end status into %%$$OUT and %%$$OUTERR.
            if (ZenaDefs.isOrderingJobRuleEnabled(job.getRules())) {
                //For ordering jobs, echo the folder end status.
                job.addAutoEdits("%%$$OUT", "echo folder ended");
                job.addAutoEdits("%%$$OUTERR", "echo folder ended notok");
            }

            NodeList processChilds = job.entityDefinition.getChildNodes();

            // Only direct VARIABLES children count here. If there are several, the last one is
            // kept.
            for (int index = 0; index < processChilds.getLength(); index++) {
                if (processChilds.item(index).getNodeName().equals("VARIABLES"))
                    taskVariables = (Element) processChilds.item(index);
            }
            //Retrieve variables from folder.
            Element policies = (Element) job.entityDefinition.getElementsByTagName("POLICIES").item(0);
            // The first VARIABLES found anywhere under POLICIES supplies the folder's values.
            if (policies != null)
                processTaskVariables = (Element) policies.getElementsByTagName("VARIABLES").item(0);
        } else {
            //Retrieve variables from job.
            taskVariables = getVariables(job.entityDefinition);
            processTaskVariables = getVariables(job.entityProcessData);
        }

        // The main task's names get no prefix. Skipped email tasks are prefixed with their
        // ITEM_UID, so their names do not clash with the job's own names.
        convertVariablesFrom(taskVariables, processTaskVariables, "");
        //Retrieve variables from skipped task.
        convertNextSkippedTaskEmailVariables();

    }

    /**
     * Converts the variables of the next skipped task in a process
     */
    private void convertNextSkippedTaskEmailVariables() {
        TaskEmailUtils.getNextSkippedEmailTasks(job.entityProcessData, entitiesDefinitionsManager).forEach(skippedTaskEmailItem -> {
            XmlElement taskDefinition = ZenaXmlUtils.getTaskDefinitionFromItem(entitiesDefinitionsManager, skippedTaskEmailItem);
            String emailTaskUID = skippedTaskEmailItem.getAttribute("ITEM_UID");
            convertVariablesFrom(getVariables(taskDefinition.getElement()), getVariables(skippedTaskEmailItem.getElement()), emailTaskUID);
        });
    }

    /**
     * Converts the variables of a task or process.
     *
     * @param taskVariables                variables defined in the task.
     * @param processTaskVariables         variables explicitly defined in the process.
     * @param emailTaskItemUID the email task item UID
     */
    private void convertVariablesFrom(Element taskVariables, Element processTaskVariables, String emailTaskItemUID) {
        if (taskVariables != null) {
            NodeList taskVariablesList = taskVariables.getElementsByTagName("VARIABLE");
            for (int i = 0; i < taskVariablesList.getLength(); i++) {
                Element taskVariable = (Element) taskVariablesList.item(i);
                Element processTaskVariable = null;
                // The matching process variable, found by UID, overrides the task's value. The
                // reset to null leaves no match when the loop ends without a break.
                if (processTaskVariables != null) {
                    NodeList processTaskVariablesList = processTaskVariables.getElementsByTagName("VARIABLE");
                    for (int j = 0; j < processTaskVariablesList.getLength(); j++) {
                        processTaskVariable = (Element) processTaskVariablesList.item(j);
                        // A missing UID reads as an empty string, so two variables without UID
                        // match each other.
                        if (taskVariable.getAttribute("UID").equals(processTaskVariable.getAttribute("UID")))
                            break;
                        processTaskVariable = null;

                    }
                }

                convertVariable(taskVariable, processTaskVariable, emailTaskItemUID);
            }
        }
    }

    /**
     * Retrieves the variables from a definition XML element.
     *
     * @param entityDefinition the element that defines the entity to retrieve variables from.
     * @return defined variables or <code>null</code>.
     */
    private Element getVariables(Element entityDefinition) {
        XmlElement taskVariableXmlElement = XmlElement.ofNullable(entityDefinition).getFirstChildElementByName("VARIABLES");
        return Optional.ofNullable(taskVariableXmlElement).map(XmlElement::getElement).orElse(null);
    }


    /**
     * Converts a single variable.
     *
     * @param taskVariable             variable defined in the task.
     * @param processTaskVariable      variable explicitly defined in the process for this task, or <code>null</code>.
     * @param emailTaskItemUID      Process item uid identifying the skipped task, or empty
     */
    public void convertVariable(Element taskVariable, Element processTaskVariable, String emailTaskItemUID) {
        String variableName = convertVariableName(taskVariable, emailTaskItemUID);
        String variableValue = getVariableValueOrOverwrittenValue(taskVariable, processTaskVariable);

        //if the job has a parent, (meaning it's in a sub folder), the value is kept in the smart folder.
        if (job.hasParent()) {
            convertTaskVariable(taskVariable, emailTaskItemUID, variableName, variableValue);
        } else {
            // Without a parent the variable is defined on the job itself.
            job.addAutoEdits(variableName, variableValue);
        }
    }

    private void convertTaskVariable(Element taskVariable, String emailTaskItemUID, String smartVariableName, String variableValue) {
        // Local job variable refers to the folder-level variable, which holds the value
        String localVariableName = job.getZenaVariablesHandler().convertToCtmVariableName(emailTaskItemUID + getTaskVariableName(taskVariable));
        job.addAutoEdits(localVariableName, smartVariableName+".");
        job.getSmartFolder().addAutoEdits(smartVariableName, variableValue);
    }


    private String convertVariableName(Element taskVariable, String eMailTaskItemUID) {
        return job.getZenaVariablesHandler().convertToFolderLevelVariableName(eMailTaskItemUID + getTaskVariableName(taskVariable), job);
    }

    private String getTaskVariableName(Element taskVariable) {
        return taskVariable.getAttribute("NAME");
    }

    private String getVariableValueOrOverwrittenValue(Element taskVariable, Element processTaskVariable) {
        // A process value replaces the task value even when its text is empty.
        final String variableValueFromProcessDefinitionsOrTaskDefinitions = processTaskVariable == null ? taskVariable.getTextContent() : processTaskVariable.getTextContent();
        return job.getZenaVariablesHandler().annotateVariables(variableValueFromProcessDefinitionsOrTaskDefinitions);
    }
}
