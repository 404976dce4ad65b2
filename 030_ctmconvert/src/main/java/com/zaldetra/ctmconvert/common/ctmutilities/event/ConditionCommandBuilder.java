/*
 * Gathers a condition action, name and order date through chained setters and turns them into a
 * command object. build() reads SettingsBooleanKeys.isSaas() each time it is called. When that is
 * true it returns a CtmEventCommand that also carries GlobalFunctions.getControlMName(); otherwise
 * it returns a CtmContb.
 */
package com.zaldetra.ctmconvert.common.ctmutilities.event;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

public class ConditionCommandBuilder {

    /**
     * Starts as null, so call setAddAction or setDeleteAction before build, since both command
     * types call name() on it.
     */
    private CtmConditionCommand.ACTION action;
    private String conditionName;
    private String orderDate = "ODAT";

    public ConditionCommandBuilder() {
    }

    public ConditionCommandBuilder setAddAction() {
        this.action = CtmConditionCommand.ACTION.ADD;
        return this;
    }

    public ConditionCommandBuilder setDeleteAction() {
        this.action = CtmConditionCommand.ACTION.DELETE;
        return this;
    }

    public ConditionCommandBuilder setConditionName(String condition) {
        this.conditionName = condition;
        return this;
    }

    public ConditionCommandBuilder setOrderDate(String orderDate) {
        this.orderDate = orderDate;
        return this;
    }

    public CtmConditionCommand build() {
        if (SettingsBooleanKeys.isSaas()) {
            return new CtmEventCommand(action, conditionName, orderDate, GlobalFunctions.getControlMName());
        }
        return new CtmContb(action, conditionName, orderDate);
    }
}
