// STAND-IN for SAP JCo (not served by any registry): only the members the SAP extractor calls.
package com.sap.conn.jco;

import java.util.Properties;

/**
 * A connection to the stand-in SAP system (see StandInSystem): logon data are the jco.client.* properties of
 * the destination; ping and every function call check them against the system's logon data.
 */
public class JCoDestination {
	private final Properties properties;
	private String sessionId;

	JCoDestination(Properties properties) {
		this.properties = properties;
	}

	public void ping() throws JCoException {
		// Checks the logon against StandInSystem rather than reaching a real SAP host.
		StandInSystem.load().logon(properties);
	}

	public JCoRepository getRepository() throws JCoException {
		return new JCoRepository(StandInSystem.load().logon(properties));
	}

	void beginSession() {
		sessionId = null;
	}

	void endSession() {
		sessionId = null;
	}

	String getSessionId() {
		return sessionId;
	}

	void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	Properties getProperties() {
		return properties;
	}
}
