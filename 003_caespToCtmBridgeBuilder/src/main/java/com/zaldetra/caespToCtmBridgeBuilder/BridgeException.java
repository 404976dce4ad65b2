/*
 * A single checked exception for the bridge builder's failures, carrying only a message text.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

/**
 * Checked failure of the bridge builder. BridgeBuilderRunner logs only its message.
 */
public class BridgeException extends Exception {

	private static final long serialVersionUID = 1L;

	public BridgeException(String message) {
		super(message);
	}
}
