/*
 * Reads one message-table entry from an attribute holder by fixed attribute names. The text
 * getters replace the placeholders &1, &2 and so on with the given variables. Subclasses override
 * the getters to rewrite the text or to answer without any holder.
 */
package com.zaldetra.ctmconvert.common.message_id;

import com.zaldetra.ctmconvert.common.IAttrHolder;

public class MessageId {
	private IAttrHolder message_details;

	public MessageId(IAttrHolder messageId) {
		this.message_details = messageId;
	}

	public String getMessageID() {
		return message_details.getAttr("MSGID");
	}

	public String getMessageType(String msgid) {
		return message_details.getAttr("MSGTYPE");
	}

	public String getMessageText(String[] messageVars) {
		String messageText = "";
		messageText = resolveMessageVariables(message_details.getAttr("MSGTXT"), messageVars);
		return messageText;
	}

	public String getMessageExtendedText(String[] messageVars) {
		String messageExtText = "";
		messageExtText = resolveMessageVariables(message_details.getAttr("MSGEXTTXT"),
				messageVars);
		return messageExtText;
	}

	public String getMessageVendor() {
		return message_details.getAttr("MSGVENDOR");
	}

	public String getMessageActionable() {
		return message_details.getAttr("ACTIONABLE");
	}

	/**
	 * Placeholders beyond the array length stay as written, and a null array returns the text
	 * unchanged.
	 */
	private String resolveMessageVariables(String message, String[] messageVars) {
		String resolvedMessage = message;
		Integer i = 0;
		String varId = "";

		// Resolve message variables by substituting the placeholders for
		// messages variables with those provided in the code
		if (messageVars != null) {
			// The count runs downward so "&10" is replaced before "&1"; counting up would turn
			// "&10" into the first value followed by "0". Inserted values are searched again on
			// later passes: with values ["x", "&1"], "&2" becomes "&1" and then "x".
			for (i = messageVars.length; i > 0; i--) {
				varId = String.format("&%d", i);
				resolvedMessage = resolvedMessage.replace(varId, messageVars[i - 1]);
			}
		}

		return resolvedMessage;
	}

}
