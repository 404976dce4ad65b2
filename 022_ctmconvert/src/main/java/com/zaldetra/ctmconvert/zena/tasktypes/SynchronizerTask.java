/*
 * Maps a synchronizer entity to the Dummy task type and adds no conversion steps of its own.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.zena.ZenaJob;

import org.w3c.dom.Element;

public class SynchronizerTask extends ZenaTask {

    public SynchronizerTask(Element entityDefnition, ZenaJob job) {
        super(entityDefnition, job);
    }

    @Override
    public String getControlMTaskType() {
         return "Dummy";
    }

    @Override
    protected void convertTaskType() {
    }

}
