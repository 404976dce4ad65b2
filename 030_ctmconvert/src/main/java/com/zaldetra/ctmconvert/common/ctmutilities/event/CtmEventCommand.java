/*
 * Renders a condition command as a "ctm run event::" call, with the server name first, followed by
 * the condition name and date.
 */
package com.zaldetra.ctmconvert.common.ctmutilities.event;

import com.zaldetra.ctmconvert.common.GlobalFunctions;

class CtmEventCommand extends CtmConditionCommand {

    private final String controlMName;

    public CtmEventCommand(ACTION action, String conditionName, String conditionDate, String controlMName) {
        super(action, conditionName, conditionDate);
        this.controlMName = controlMName;
    }

    /**
     * Reads GlobalFunctions.getControlMName() once here, so the name is fixed when the object is
     * constructed.
     */
    public CtmEventCommand(ACTION action, String conditionName) {
        super(action, conditionName);
        this.controlMName = GlobalFunctions.getControlMName();
    }

    @Override
    public String toCommand() {
        String commandVariables = String.join(" ", controlMName, getConditionName(), getConditionDate());
        // Lower-cased, so ADD with server "srv1", "JOB_OK" and "ODAT" gives "ctm run event::add
        // srv1 JOB_OK ODAT".
        String action = this.getAction().name().toLowerCase();
        return "ctm run event::" + action + " " + commandVariables;
    }

    @Override
    public String toString() {
        return this.toCommand();
    }
}
