/*
 * Does nothing but log the id and parameters at INFO through ConversionLogger, which drops them
 * unless InitLogging has run.
 */
package com.zaldetra.ctmconvert.common.message;

import java.util.Arrays;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;

public class NullMessageHandler implements MessageHandler {

	@Override
	public void handleMessage(String messageID, String... params) {
		
		
		ConversionLogger.getLogger().info("NullMessageHandler was called with the following arguments : " + "messageID=" + messageID + " ," + "params=" + Arrays.toString(params));
		
	}
}
