/*
 * Message entry whose main and extended text pass through ThemeConfiguration's terminology update.
 * Placeholders are replaced first, so the update also applies to the inserted values.
 */
package com.zaldetra.ctmconvert.common.message_id;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.configuration.ThemeConfiguration;

public class MessageIdSaas extends MessageId {

	public MessageIdSaas(IAttrHolder message_entry) {
		super(message_entry);
	}

	@Override
	public String getMessageText(String[] messageVars) {
		return ThemeConfiguration.get().updateMessagesTerminology(super.getMessageText(messageVars));
	}

	@Override
	public String getMessageExtendedText(String[] messageVars) {
		return ThemeConfiguration.get().updateMessagesTerminology(super.getMessageExtendedText(messageVars));
	}
}
