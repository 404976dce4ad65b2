/*
 * Converts a flow entity into a Command task that echoes the entity's VALUE, with variables
 * annotated by zenaVariablesHandler, or into a Dummy task when VALUE is absent.
 * getControlMTaskType, convertTaskType and isEmptyTask all test the same XML attribute, so they
 * agree on which case applies.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.zena.ZenaJob;

import org.w3c.dom.Element;

public class FlowTask extends ZenaTask {

    public FlowTask(Element entityDefinition, ZenaJob job) {
        super(entityDefinition, job);
    }

    @Override
    public String getControlMTaskType() {
        if (hasValueAttribute())
            return "Command";
        else
            return "Dummy";
    }

    @Override
    protected void convertTaskType() {
        // Without VALUE no command line is set, which matches the Dummy type.
        if (hasValueAttribute()) {
            String variable = convertZenaVariable();
            String command = "echo " + variable;
            super.setCmdLine(command);
        }
    }

    private String convertZenaVariable() {
        String variable = getValueAttribute();
        return zenaVariablesHandler.annotateVariables(variable);
    }

    private String getValueAttribute() {
        // VALUE is an XML attribute of the entity definition element itself, not a child element.
        return getEntityDefinition().getAttributes().getNamedItem("VALUE").getNodeValue();
    }

    private boolean hasValueAttribute() {
        return getEntityDefinition().getAttributes().getNamedItem("VALUE") != null;
    }

    @Override
    protected boolean isEmptyTask() {
        return !hasValueAttribute();
    }

}
