/*
 * Value object made of a message id and its ordered parameters, with equality on both. A null or
 * empty id is stored as the empty string and a null parameter array as an empty list, so neither
 * field is ever null after construction. The constructor copies the argument array, and
 * getMessageParams returns a new list on every call, so callers cannot change the stored
 * parameters.
 */
package com.zaldetra.ctmconvert.common.message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewMessage {

	private String messageId = "";

	private List<String> messageParams = new ArrayList<String>();

	public NewMessage(String messageId, String... messageParams) {
		// An explicit null passed as the varargs array leaves the empty list in place.
		if (messageParams != null) {
			this.messageParams = new ArrayList<String>(Arrays.asList(messageParams));
		}

		// new NewMessage(null) and new NewMessage("") both get the id "" and compare equal.
		if (messageId != null && !messageId.isEmpty()) {
			this.messageId = messageId;
		}
	}

	public String getMessageId() {
		return messageId;
	}

	public List<String> getMessageParams() {
		return new ArrayList<String>(messageParams);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((messageId == null) ? 0 : messageId.hashCode());
		result = prime * result + ((messageParams == null) ? 0 : messageParams.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing classes means a GeneralMessage never equals a plain NewMessage with the same
		// id and parameters.
		if (getClass() != obj.getClass())
			return false;
		NewMessage other = (NewMessage) obj;
		if (messageId == null) {
			if (other.messageId != null)
				return false;
		} else if (!messageId.equals(other.messageId))
			return false;
		if (messageParams == null) {
			if (other.messageParams != null)
				return false;
		} else if (!messageParams.equals(other.messageParams))
			return false;
		return true;
	}

}
