/*
 * Abstract base for one action. Each subclass passes its fixed action code to the constructor and
 * supplies its own entries through getDoProperties. getProperties combines them into one
 * Properties. The static factories create the common subclasses.
 */
package com.zaldetra.ctmconvert.ondo;

import java.util.Properties;

public abstract class Do {

    protected String action;

    protected Do(String action) {
        this.action = action;
    }

    public static Do createDoNotOk() {
        return new DoNotOk();
    }

    public Properties getProperties() {
        Properties ret = new Properties();
        ret.put("ACTION", action);
        // Subclass entries are added after ACTION, so a subclass key with the same name replaces
        // it. Properties rejects null keys and values, so any null that a subclass puts raises a
        // NullPointerException here.
        ret.putAll(getDoProperties());
        return ret;
    }

    protected abstract Properties getDoProperties();

    public static DoStopCyclic createDoStopCyclic() {
        return new DoStopCyclic();
    }

    public static DoRerun createDoRerun() {
        return new DoRerun();
    }

    public static DoCondition createDoCondition(String conditionName, DoCondition.AddRemoveSign sign) {
        return new DoCondition(conditionName, sign);
    }

    /**
     * toString returns the single-letter code, Y or N, which DoForceJob writes under REMOTE.
     */
    public static enum REMOTE {
        YES("Y"), //
        NO("N");

        private final String value;

        private REMOTE(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    public static DoCondition createDoCondition(String conditionName, DoCondition.AddRemoveSign sign, String date) {
        return new DoCondition(conditionName, sign, date);
    }

    public static DoShout createDoShout(String destination) {
        return new DoShout(destination);
    }

    public static DoMail createDoMail(String destination) {
        return new DoMail(destination);
    }

    public static Do createDoOk() {
        return new DoOk();
    }

    /**
     * Builds the same object as createDoStopCyclic, but the return type is Do.
     */
    public static Do createStopCyclic() {
        return new DoStopCyclic();
    }

    @Override
    public String toString() {
        return getProperties().toString();
    }
}
