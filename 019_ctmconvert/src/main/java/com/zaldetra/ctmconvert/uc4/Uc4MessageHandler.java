/*
 * Wraps another MessageHandler and exposes the original and converted job names as public fields.
 * Every message passes through to the wrapped handler unchanged, and the names play no part in
 * forwarding.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.message.MessageHandler;

public class Uc4MessageHandler implements MessageHandler {

	final public String originalJobName;
	final public String jobName;
	final public MessageHandler messageHandler;
	
	public Uc4MessageHandler(String originalJobName, String jobName, MessageHandler messageHandler) {
		this.originalJobName = originalJobName;
		this.jobName = jobName;
		this.messageHandler = messageHandler;
	}

	@Override
	public void handleMessage(String messageID, String ... params) {
		messageHandler.handleMessage(messageID, params);
	}
}
