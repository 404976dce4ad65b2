// STAND-IN for SAP JCo (not served by any registry): only the members the SAP extractor calls.
package com.sap.conn.jco;

import com.sap.conn.jco.ext.Environment;

import java.util.Properties;

/** Looks a destination up by name through the registered destination data provider. */
public class JCoDestinationManager {
	public static JCoDestination getDestination(String name) throws JCoException {
		// Throws at once when no provider is registered, where JCo would look for a
		// name.jcoDestination file instead.
		if (Environment.getProvider() == null)
			throw new JCoException(106, "No DestinationDataProvider is registered");
		Properties properties = Environment.getProvider().getDestinationProperties(name);
		if (properties == null)
			throw new JCoException(106, "Destination " + name + " does not exist");
		return new JCoDestination(properties);
	}
}
