/*
 * NewMessage that also carries a report display key. Equality comes from NewMessage and ignores
 * the key.
 */
package com.zaldetra.ctmconvert.common.message;

public class GeneralMessage extends NewMessage {

	private String reportDisplayKey;

	public GeneralMessage(String reportDisplayKey, String messageId, String... messageParams) {
		super(messageId, messageParams);
		this.reportDisplayKey = reportDisplayKey;
	}

	public String getReportDisplayKey() {
		return reportDisplayKey;
	}

}
