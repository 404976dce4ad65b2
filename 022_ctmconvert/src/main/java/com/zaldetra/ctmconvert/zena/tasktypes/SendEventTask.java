/*
 * Converts a send-event or dependency process definition into job actions and conditions.
 * convertTaskType first builds one OK statement with a force-job action for each process that the
 * event relation links to the process UID. Each action carries variables from the entity
 * definition and the process ATTRIBUTES. Conditions are then added according to the process tag: a
 * SEND_EVENT process gets one out condition per mapped dependency task, and a DEPENDENCY process
 * gets one in condition per mapped send-event task, bracketed when there are several. Both
 * branches read the same send-event-to-dependency mapper.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.conditions.InConditionBuilder;
import com.zaldetra.ctmconvert.common.conditions.Op;
import com.zaldetra.ctmconvert.common.conditions.OutConditionBuilder;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.DoForceJob;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.zena.ConditionsGenerator;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.events.EventProcessRelation;
import com.zaldetra.ctmconvert.zena.events.ProcessDetails;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.w3c.dom.Element;

public class SendEventTask extends ZenaTask {
    /**
     * Its tag picks the condition branch, its UID keys every lookup in the manager, and its
     * ATTRIBUTES children become extra variables.
     */
    private final Element processDefinition;
    private final EntitiesDefinitionsManager entitiesDefinitionsManager;

    public SendEventTask(Element entityDefinition, ZenaJob job,
                         Element processDefinition, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        super(entityDefinition, job);
        this.processDefinition = processDefinition;
        this.entitiesDefinitionsManager = entitiesDefinitionsManager;
    }

    @Override
    protected void convertTaskType() {
        // The statement is added to the job after the conditions, even when the UID maps to no
        // process and it holds no action.
        OnStatement.OnOkStatement onOkStatement = OnStatement.createOnOkStatement();
        getProcessNameToOrder(getEventUid()).forEach(name -> {
            DoForceJob doObj = new DoForceJob(name, Do.REMOTE.NO);
            putVariablesInDo(doObj);
            onOkStatement.addDo(doObj);
        });
        convertUserEventConditions();
        job.addOnDoStatement(onOkStatement);
    }
    void convertUserEventConditions()
    {
        boolean isConditionNamingWithStatus=job.isConditionNamingWithStatus();
        // A tag other than SEND_EVENT or DEPENDENCY adds no condition.
        if(isSendEventTask())
        {
            createSendEventOutConditions(isConditionNamingWithStatus);
        }
        else if (isDependencyTask())
        {
            wrapWithParentheses(createDependencyInConditions (isConditionNamingWithStatus));
        }
    }
    private boolean isDependencyTask ()
    {
       return "DEPENDENCY".equals(processDefinition.getTagName());
    }
    private boolean isSendEventTask ()
    {
        return "SEND_EVENT".equals(processDefinition.getTagName());
    }
    private void createSendEventOutConditions(boolean isConditionNamingWithStatus) {
        // Every dependency task mapped to this event UID gets its own out condition; an empty list
        // adds none.
        List<Element> dependencyTasks =
        entitiesDefinitionsManager.getSendEventToDependencyMapper().getDependencyTasksFor(getEventUid());
        dependencyTasks.forEach(dependencyTask -> {
            Integer conditionUniqueId=entitiesDefinitionsManager.getSendEventToDependencyMapper().
                                    getConditionIdFor(processDefinition, dependencyTask);
            // Passes the send-event process as source and the dependency task as target, the same
            // order createDependencyInConditions uses, so this out condition and the in condition
            // on the dependency side are built from identical arguments.
            String conditionName=generateConditionName(processDefinition, dependencyTask,isConditionNamingWithStatus, conditionUniqueId);
            job.addOutCondition((new OutConditionBuilder().setConditionName(conditionName)).build().getProperties());

        });
    }

    /**
     * With status naming, the name comes from generateConditionName and includes the unique id.
     * Otherwise the id is unused, and the two dependency condition names are joined through the
     * pattern "%s-TO-%s".
     */
    private String generateConditionName(Element source, Element target, boolean isConditionNamingWithStatus, Integer conditionUniqueId) {
        if(isConditionNamingWithStatus)
        {
            return ConditionsGenerator.ConditionPropertiesCreator.generateConditionName(source,target,conditionUniqueId,true);
        }
        else
        {
            String from = ConditionsGenerator.ConditionPropertiesCreator.getDependencyConditionName(source);
            String to = ConditionsGenerator.ConditionPropertiesCreator.getDependencyConditionName(target);
            return ConditionsGenerator.ConditionPropertiesCreator.getConditionName(from,to,"%s-TO-%s");
        }
    }

    /**
     * Marks the first builder Op.Open and the last Op.Close only when there are at least two, then
     * builds and adds every condition in list order. With three conditions the first opens, the
     * middle one is untouched and the last closes; a single condition gets no bracket.
     */
    private void wrapWithParentheses(List<InConditionBuilder> inConditionBuilderStream) {

        GlobalFunctions.forEachIndexed(inConditionBuilderStream,(inConditionBuilder,index)->{
            if(inConditionBuilderStream.size()>1) {
                if (index == 0) {
                    inConditionBuilder.setOp(Op.Open);
                }
                if (index == inConditionBuilderStream.size() - 1) {
                    inConditionBuilder.setOp(Op.Close);
                }
            }
        job.addInCondition(inConditionBuilder.build().getProperties());
        });
    }

    private List <InConditionBuilder> createDependencyInConditions (boolean isConditionNamingWithStatus) {

         // Each send-event task mapped to this UID yields one in condition, marked with setOr,
         // with the send-event task as source and this process as target.
         return entitiesDefinitionsManager.getSendEventToDependencyMapper().getSendEventTasksFor(getEventUid()).
            stream().map(sendEventTask -> {
                Integer conditionUniqueId = entitiesDefinitionsManager.getSendEventToDependencyMapper().
                        getConditionIdFor(sendEventTask, processDefinition);
                String conditionName = generateConditionName(sendEventTask, processDefinition, isConditionNamingWithStatus, conditionUniqueId);
                return (new InConditionBuilder().setConditionName(conditionName)).setOr();
            }).collect(Collectors.toList());
    }

    /**
     * Entity-definition variables are put before process-definition variables, and every value
     * passes through annotateVariables first.
     */
    private void putVariablesInDo(DoForceJob doObj) {
        getVariablesFromOtherDefinition().forEach(variable -> doObj.putVariable(getVariableName(variable)
                , zenaVariablesHandler.annotateVariables(variable.getValue())));
        getVariablesFromProcessDefinition().forEach(variable -> doObj.putVariable(getVariableName(variable)
                , zenaVariablesHandler.annotateVariables(variable.getValue())));

    }

    /**
     * Uses the NAME attribute when it is not empty and otherwise falls back to the tag name, so
     * <USER>x</USER> yields USER.
     */
    private String getVariableName(XmlElement variable) {
        String tagName = variable.getTagName();
        String variableNameAttribute = variable.getAttribute("NAME");
        return ("".equals(variableNameAttribute))?tagName:variableNameAttribute;
    }

    private List<XmlElement> getVariablesFromProcessDefinition() {
        // Only direct children of the process ATTRIBUTES element are read, and those with an empty
        // value are dropped.
        XmlElement attributes = XmlElement.ofNullable(processDefinition).getFirstChildElementByName("ATTRIBUTES");
        return removeVariablesWithoutValue(attributes.getAllDirectchildsElement());
    }

    private List<XmlElement> removeVariablesWithoutValue(List<XmlElement> variables) {
        return variables.stream().filter(variable -> !"".equals(variable.getValue())).collect(Collectors.toList());
    }

    private List<XmlElement> getVariablesFromOtherDefinition() {
        // ATTRIBUTE elements at any depth of the entity definition are taken without the
        // empty-value filter.
        return XmlElement.ofNullable(getEntityDefinition()).getAllDecnedElementByName("ATTRIBUTE");
    }

    private String getEventUid() {
        return XmlElement.ofNullable(processDefinition).getAttribute("UID");
    }

    private List<String> getProcessNameToOrder(String eventUid) {
        // Resolves the event UID to its related processes and keeps only their names, in the
        // collection's iteration order.
        EventProcessRelation policyToProcess = entitiesDefinitionsManager.getEventProcessRelation();
        Collection<ProcessDetails> process = policyToProcess.getProcessDetailsByEventUid(eventUid);
        return process.stream().map(ProcessDetails::getName).collect(Collectors.toList());
    }

    @Override
    public String getControlMTaskType() {
        return "Dummy";
    }

    @Override
    protected boolean isEmptyTask() {
        return false;
    }

}
