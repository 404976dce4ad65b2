/*
 * Maps a process-definitions entity to a Command task whose command line and member library are
 * both set to empty strings, taking no content from the entity.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.zena.ZenaJob;

import org.w3c.dom.Element;

public class ProcessDefenitionsTask  extends ZenaTask {

    public ProcessDefenitionsTask(Element entityDefinition, ZenaJob job) {
        super(entityDefinition, job);
    }

    @Override
    public String getControlMTaskType() {
        return "Command";
    }

    @Override
    protected void convertTaskType() {
        super.setCmdLine("");
        super.setMemLib("");
    }

}
