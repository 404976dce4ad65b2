// STAND-IN for SAP JCo (not served by any registry): only the members the SAP extractor calls.
package com.sap.conn.jco.ext;

import java.util.Properties;

/** Hands the connection properties (jco.client.*) of a destination name to the destination manager. */
public interface DestinationDataProvider {
	/**
	 * JCo's interface also declares supportsEvents and setDestinationDataEventListener, absent
	 * here.
	 */
	Properties getDestinationProperties(String destinationName);
}
