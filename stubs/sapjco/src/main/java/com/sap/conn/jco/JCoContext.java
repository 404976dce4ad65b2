// STAND-IN for SAP JCo (not served by any registry): only the members the SAP extractor calls.
package com.sap.conn.jco;

/** A stateful session on a destination: the XMI logon of the extractor lives from begin to end. */
public class JCoContext {
	public static void begin(JCoDestination destination) {
		// Only resets the session id here; JCo instead pins one connection to the session.
		destination.beginSession();
	}

	public static void end(JCoDestination destination) throws JCoException {
		if (destination != null)
			destination.endSession();
	}
}
