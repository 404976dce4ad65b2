/*
 * Forwards addMessage to a SourceDefinitions kept in a static field, initially a
 * NullSourceDefinitions.
 */
package com.zaldetra.ctmconvert.common.message;

import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.source_definition.NullSourceDefinitions;

public class MessageRegistry {

	/**
	 * Being static, the target is shared by all instances, including ones built earlier.
	 */
	private static SourceDefinitions sourceDefs = new NullSourceDefinitions();
	
	public MessageRegistry() {
	}

	public MessageRegistry(SourceDefinitions sourceDefs) {
		// The one-argument constructor redirects every registry's addMessage to sourceDefs.
		MessageRegistry.sourceDefs = sourceDefs;

	}

	public void addMessage(String displayNameForReport, String messageID, String... args) {
		sourceDefs.addMessage(displayNameForReport, messageID, args);
	}
}
