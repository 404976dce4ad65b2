/*
 * Renders a condition command in the ctmcontb form, with the action's upper-case enum name as a
 * dash option.
 */
package com.zaldetra.ctmconvert.common.ctmutilities.event;

class CtmContb extends CtmConditionCommand {

    public CtmContb(ACTION action, String conditionName, String conditionDate) {
        super(action, conditionName, conditionDate);
    }

    public CtmContb(ACTION action, String conditionName) {
        super(action, conditionName);
    }

    @Override
    public String toCommand() {
        // Example: ADD, "JOB_OK", "ODAT" gives "ctmcontb -ADD JOB_OK ODAT"; toString returns the
        // same text.
        String commandVariables = String.join(" ", this.getAction().name(), this.getConditionName(), this.getConditionDate());
        return "ctmcontb -" + commandVariables;
    }

    @Override
    public String toString() {
        return this.toCommand();
    }
}
