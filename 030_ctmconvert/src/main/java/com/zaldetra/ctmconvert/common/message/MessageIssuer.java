/*
 * No-argument callback that issues a message when invoked.
 */
package com.zaldetra.ctmconvert.common.message;

@FunctionalInterface
public interface MessageIssuer {
	public void issueMessage();
}
