/*
 * Answers for a message id missing from the message table. It keeps only the id and returns fixed
 * values: type "E", actionable "N", an empty vendor, and generic text whose extended form names
 * the id.
 */
package com.zaldetra.ctmconvert.common.message_id;

public class MissingMessageId extends MessageId {

	private String messageId;

	public MissingMessageId(String messageId) {
		// The holder is null, so every MessageId getter that reads it is overridden below; a
		// getter added to MessageId must be overridden here as well.
		super(null);
		this.messageId = messageId;
	}

	@Override
	public String getMessageID() {
		return messageId;
	}

	@Override
	public String getMessageType(String msgid) {
		return "E";
	}

	@Override
	public String getMessageText(String[] messageVars) {
		return "Message ID requested but was not found in Message Id Table.";
	}

	@Override
	public String getMessageExtendedText(String[] messageVars) {
		return "Message ID : '" + messageId + "' requested but was not found in Message Id Table.";
	}

	@Override
	public String getMessageVendor() {
		return "";
	}

	@Override
	public String getMessageActionable() {
		return "N";
	}

}
