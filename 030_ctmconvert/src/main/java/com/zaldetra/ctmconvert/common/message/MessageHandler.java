/*
 * Callback taking a message id and string parameters.
 */
package com.zaldetra.ctmconvert.common.message;

import java.util.Arrays;
import java.util.stream.Stream;

@FunctionalInterface
public interface MessageHandler {

	public void handleMessage(String messageID, String... params);

	default public MessageHandler addParameter(final String... parameters) {
		// h.addParameter("A").handleMessage("ID", "C") calls h.handleMessage("ID", "A", "C"). When
		// calls are chained, parameters added first come first.
		return (messageID, params) -> {
			String[] allParams = Stream.concat(Arrays.stream(parameters), Arrays.stream(params))
									   .toArray(String[]::new);
			this.handleMessage(messageID, allParams);
		};
	}
}
