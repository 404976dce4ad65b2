/*
 * Stands in for task types that have no conversion: the result is a Dummy job, and WRN15013
 * reports the task's XML tag name so the gap shows up in the report.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.zena.ZenaJob;

import org.w3c.dom.Element;

public class EmptyTask extends ZenaTask {

    public EmptyTask(Element entityDefinition, ZenaJob job) {
        super(entityDefinition, job);
    }

    @Override
    public String getControlMTaskType() {
        return "Dummy";
    }

    public String getZenaTaskType() {
        return getEntityDefinition().getTagName();
    }

    @Override
    protected void convertTaskType() {
        Reporter.addMessage(job.getMessages(), "WRN15013", job.getTablePathForSons(), getZenaTaskType());
    }
}
