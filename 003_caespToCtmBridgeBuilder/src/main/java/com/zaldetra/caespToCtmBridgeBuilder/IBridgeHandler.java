/*
 * Common entry point: each call consumes one bridge record.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

public interface IBridgeHandler {

	public void handleRecord(BridgeRecord record);
}
