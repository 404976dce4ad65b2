/*
 * IMessage that returns the string given at construction unchanged.
 */
package com.zaldetra.ctmconvert.common.message;

public class MessageImpl implements IMessage {

	private String message;

	public MessageImpl(String message) {
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}

}
