/*
 * Turns a user-input entity into a Dummy-type job whose CONFIRM attribute is set to 1, with the
 * inherited convertTask driving both steps.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.zena.ZenaJob;

import org.w3c.dom.Element;

public class UserInputTask extends ZenaTask {

    public UserInputTask(Element entityDefinition,ZenaJob job) {
        super(entityDefinition, job);
    }

    @Override
    protected void convertTaskType() {
        job.addAttribute("CONFIRM", "1");
    }
    @Override
    public String getControlMTaskType() {
        return "Dummy";
    }

}
