/*
 * Action DOSHOUT sending a message to one destination, with urgency defaulting to "R". The message
 * starts as null and must be set before the properties are built.
 */
package com.zaldetra.ctmconvert.ondo;

import java.util.Properties;

public class DoShout extends Do {

    private final String destination;
    private String message;
    private String urgency;

    public DoShout(String destination) {
        super("DOSHOUT");
        this.destination = destination;
        this.urgency = "R";
    }

    /**
     * Both setters return the Do type, so chaining a second setter needs a cast back to DoShout.
     */
    public Do setMessage(String message) {
        this.message = message;
        return this;
    }

    public Do setUrgancy(String urgency) {
        this.urgency = urgency;
        return this;
    }

    @Override
    protected Properties getDoProperties() {
        Properties ret = new Properties();
        ret.put("DEST", destination);
        ret.put("MESSAGE", message);
        ret.put("URGENCY", urgency);
        return ret;
    }
}
