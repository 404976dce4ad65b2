/*
 * Turns a timer entity into a Command task that sleeps for the DURATION attribute.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.zena.ZenaJob;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TimerTask extends ZenaTask {

    public TimerTask(Element entityDefinition, ZenaJob job) {
		super(entityDefinition, job);
	}

	@Override
    public String getControlMTaskType() {
        return "Command";
    }

    @Override
    protected void convertTaskType() {
        String duration = "0";
        Node durationNode = getEntityAttributes().getElementsByTagName("DURATION").item(0);
        if(durationNode != null) {
            duration = durationNode.getTextContent();
        }
        // A missing DURATION sleeps 0, and on Windows the command gets a leading underscore,
        // giving _sleep 30 for a duration of 30.
        String cmdLine = (isWindows() ? "_" : "") + "sleep " + duration;
        super.setCmdLine(cmdLine);
    }
}
