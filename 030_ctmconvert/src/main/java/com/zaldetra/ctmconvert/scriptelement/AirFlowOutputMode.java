/*
 * Three log-inclusion choices whose toString returns the stored code, such as FAILED_TASKS,
 * instead of the constant name.
 */
package com.zaldetra.ctmconvert.scriptelement;

public enum AirFlowOutputMode {

    IncludeOnlyFailedTasksLogs("FAILED_TASKS"), DoNotIncludeTaskLogs("NO_TASKS"), IncludeAllTasksLogs("ALL_TASKS");

    private String name;

    AirFlowOutputMode(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
