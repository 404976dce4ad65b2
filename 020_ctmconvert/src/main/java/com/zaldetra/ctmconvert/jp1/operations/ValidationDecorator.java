/*
 * Validates the value produced by the wrapped operation through the shared
 * FieldValidation.instance() and reports findings to a MessageHandler. In fix mode it also
 * replaces the value with the corrected value the validator returns. Every constructor funnels
 * into the six-argument one. The shorter forms default to VALIDATE_AND_FIX_VALUE, to a NoOp inner
 * operation and to isMPM true. The WorkspaceEntity forms take the message handler from the entity.
 */
package com.zaldetra.ctmconvert.jp1.operations;

import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.vc.FieldValidation;
import com.zaldetra.ctmconvert.vc.IFieldValidation;

public class ValidationDecorator extends ValueOperationDecorator {

	/**
	 * VALIDATE_ONLY reports problems but returns the input as is; VALIDATE_AND_FIX_VALUE returns
	 * whatever value the validator hands back.
	 */
	public static enum ValidationType {


		VALIDATE_ONLY,
		VALIDATE_AND_FIX_VALUE
	}

	private String attributeName;
	private String competitorAttributeName;
	private boolean isMPM;
	private ValidationType type;
	private MessageHandler messageHandler;

	public ValidationDecorator(WorkspaceEntity entity, String attributeName, String competitorAttributeName) {
		this(entity, attributeName, competitorAttributeName, ValidationType.VALIDATE_AND_FIX_VALUE, new NoOp());
	}

	public ValidationDecorator(WorkspaceEntity entity, String attributeName, String competitorAttributeName, ValidationType type) {
		this(entity, attributeName, competitorAttributeName, type, new NoOp());
	}

	public ValidationDecorator(WorkspaceEntity entity, String attributeName, String competitorAttributeName, ValueOperation operation) {
		this(attributeName, competitorAttributeName, ValidationType.VALIDATE_AND_FIX_VALUE,
				entity.getMessageHandler(), operation);
	}

	public ValidationDecorator(WorkspaceEntity entity, String attributeName, String competitorAttributeName, ValidationType type, ValueOperation operation) {
		this(attributeName, competitorAttributeName, type, entity.getMessageHandler(), operation);
	}

	public ValidationDecorator(String attributeName, String competitorAttributeName, ValidationType type, MessageHandler messageHandler, ValueOperation operation) {
		// Each constructor without an explicit flag ends up here, so isMPM is true unless the
		// six-argument form is called directly.
		this(attributeName, competitorAttributeName, true, type, messageHandler, operation);
	}

	public ValidationDecorator(String attributeName, String competitorAttributeName, boolean isMPM, ValidationType type, MessageHandler messageHandler, ValueOperation operation) {
		super(operation);
		// Field setup runs in the protected init method, after super(operation) has stored the
		// wrapped operation.
		init(attributeName, competitorAttributeName, isMPM, type, messageHandler);
	}

	protected void init(String attributeName, String competitorAttributeName, boolean isMPM, ValidationType type, MessageHandler messageHandler) {
		this.attributeName = attributeName;
		this.competitorAttributeName = competitorAttributeName;
		this.isMPM = isMPM;
		this.type = type;
		this.messageHandler = messageHandler;
	}

	@Override
	protected String applyImplementation(String inputValue) {
		// The validator is looked up on every apply instead of being kept in a field.
		IFieldValidation fieldValidation = FieldValidation.instance();
		String validatedValue;
		switch (type) {
			case VALIDATE_ONLY:
				validatedValue = inputValue;
				// Only the messages sent through messageHandler matter in this mode; the value
				// returned is the unvalidated input.
				fieldValidation.validate(attributeName, inputValue, isMPM, messageHandler);
				break;
			case VALIDATE_AND_FIX_VALUE:
				// Only this mode passes competitorAttributeName to the validator.
				validatedValue = fieldValidation.validateAndReturnFixedValue(messageHandler, attributeName, inputValue, isMPM, competitorAttributeName);
				break;
			default:
				//Should not hit this state.
				validatedValue = inputValue;
				break;
		}
		return validatedValue;
	}

}
