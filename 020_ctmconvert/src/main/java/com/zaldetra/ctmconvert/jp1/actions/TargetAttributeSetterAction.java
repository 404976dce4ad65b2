/*
 * Writes one fixed attribute name and value onto a WorkspaceEntity, passing the value through a
 * ValueOperation first; the two-argument constructor uses NoOp. The id given to act is not used,
 * so every entity receives the same value.
 */
package com.zaldetra.ctmconvert.jp1.actions;

import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.jp1.operations.NoOp;
import com.zaldetra.ctmconvert.jp1.operations.ValueOperation;

public class TargetAttributeSetterAction implements Action {

    private String targetAttributeName;
    private String targetAttributeValue;
    private ValueOperation operation;

    public TargetAttributeSetterAction(String targetAttributeName, String targetAttributeValue) {
        this(targetAttributeName, targetAttributeValue, new NoOp());
    }

    public TargetAttributeSetterAction(String targetAttributeName, String targetAttributeValue, ValueOperation operation) {
        this.targetAttributeName = targetAttributeName;
        this.targetAttributeValue = targetAttributeValue;
        this.operation = operation;
    }

    @Override
    public void act(int id, WorkspaceEntity job) {
        // The operation is applied on each call, so a later setOperation changes the value only
        // for entities handled afterwards.
        String modifiedValue = operation.apply(targetAttributeValue);
        job.addAttribute(targetAttributeName, modifiedValue) ;
    }

    public void setOperation(ValueOperation operation) {
        this.operation = operation;
    }
}
