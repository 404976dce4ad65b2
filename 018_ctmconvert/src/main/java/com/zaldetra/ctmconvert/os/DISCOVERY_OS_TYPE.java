/*
 * Maps each discovery platform to the scheduler command name that toString returns.
 */
package com.zaldetra.ctmconvert.os;

public enum DISCOVERY_OS_TYPE{

	DISCOVERY_TOOL_UNIX("crontab"),
	DISCOVERY_TOOL_WINDOWS("schtasks");

	private final String identifier;

	private DISCOVERY_OS_TYPE(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public String toString() {
		return identifier;
	}
}
