/*
 * Reports a launch window that crosses the new day. It sends WRN7040 when "CYCLIC" is "1" and
 * INF7009 otherwise, each with the job name, TIMEFROM, TIMETO and new-day time.
 */
package com.zaldetra.ctmconvert.dollar_universe.launch_window;

import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.common.message.MessageIssuer;

import java.util.HashMap;

public class LaunchWindowCrossesNewdayMessageIssuer implements MessageIssuer {

    private MessageHandler messageHandler;
    private HashMap<String, String> launchWindowAttributes;
    private String originalJobName;
    private String newDayTime;
	private String cyclicEntity;

    public LaunchWindowCrossesNewdayMessageIssuer(MessageHandler messageHandler,
            HashMap<String, String> launchWindowAttributes, String originalJobName, String newDayTime) {
    	
        // CYCLIC is read once here, but TIMEFROM and TIMETO are read from the kept map when the
        // message goes out, so later changes to that map show up.
        cyclicEntity = launchWindowAttributes.get("CYCLIC");
		this.messageHandler = messageHandler;
        this.launchWindowAttributes = launchWindowAttributes;
        this.originalJobName = originalJobName;
        this.newDayTime = newDayTime;
    }

    @Override
    public void issueMessage() {
        if ("1".equals(cyclicEntity)) {
            issueMessage("WRN7040");
        } else {
            issueMessage("INF7009");
        }
    }

    private void issueMessage(String msgid) {
        messageHandler.handleMessage(msgid,
                new String[] { originalJobName, launchWindowAttributes.get("TIMEFROM"), launchWindowAttributes.get("TIMETO"),
                        newDayTime});
    }

}
