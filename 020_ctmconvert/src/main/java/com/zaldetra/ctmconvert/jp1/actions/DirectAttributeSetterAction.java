/*
 * Copies one source attribute of a unit into a target attribute of a job, passing the value
 * through a ValueOperation, or writes the operation's default when the source is missing.
 */
package com.zaldetra.ctmconvert.jp1.actions;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.jp1.operations.NoOp;
import com.zaldetra.ctmconvert.jp1.operations.ValueOperation;

import java.util.Optional;

public class DirectAttributeSetterAction implements Action {
	private String sourceAttribute;
	private String targetAttribute;
	private DataObject dataObject;
	private ValueOperation operation;

	public DirectAttributeSetterAction(String sourceAttribute, String targetAttribute, DataObject dataObject) {
		this(sourceAttribute, targetAttribute, new NoOp(), dataObject);
	}

	public DirectAttributeSetterAction(String sourceAttribute, String targetAttribute, ValueOperation operation,
			DataObject dataObject) {
		// Both attribute names are checked here, so act can use them without null checks;
		// dataObject and operation are not checked.
		if (sourceAttribute == null || sourceAttribute.isEmpty())
			throw new IllegalArgumentException("Source attribute must be non-empty");

		if (targetAttribute == null || targetAttribute.isEmpty())
			throw new IllegalArgumentException("Target attribute must be non-empty");

		this.sourceAttribute = sourceAttribute;
		this.targetAttribute = targetAttribute;
		this.dataObject = dataObject;
		this.operation =operation;
	}

	@Override
	public void act(int id, WorkspaceEntity job) throws IllegalArgumentException {
		// Only the first matching attribute is used; if it is absent and the operation has no
		// default, the job is left unchanged.
		Optional<String> attribute = dataObject.findFirstAttribute(sourceAttribute, id);
		if (attribute.isPresent())
		{
			String attributeValue = operation.apply(attribute.get());
			job.addAttribute(targetAttribute, attributeValue);
		}
		else if (operation.getDefaultValue().isPresent())
		{
			job.addAttribute(targetAttribute, operation.getDefaultValue().get());
		}
	}

	/**
	 * Replaces the operation for later act calls.
	 */
	public void setOperation(ValueOperation operation) {
		this.operation = operation;
	}
}
