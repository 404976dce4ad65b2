/*
 * Base for condition commands: holds the action, condition name and condition date, exposes them
 * to subclasses through protected getters, and leaves toCommand to each subclass to render as a
 * command-line string.
 */
package com.zaldetra.ctmconvert.common.ctmutilities.event;

public abstract class CtmConditionCommand {
    private final ACTION action;
    private final String conditionName;
    private final String conditionDate;

    protected CtmConditionCommand(ACTION action, String conditionName, String conditionDate) {
        this.action = action;
        this.conditionName = conditionName;
        this.conditionDate = conditionDate;
    }

    /**
     * The two-argument form fixes the date to "ODAT", the same default the builder starts with.
     */
    protected CtmConditionCommand(ACTION action, String conditionName) {
        this.action = action;
        this.conditionName = conditionName;
        this.conditionDate = "ODAT";
    }

    protected ACTION getAction() {
        return action;
    }

    protected String getConditionName() {
        return conditionName;
    }

    protected String getConditionDate() {
        return conditionDate;
    }

    public abstract String toCommand();

    public enum ACTION {
        ADD, DELETE
    }
}
