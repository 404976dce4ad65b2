/*
 * Keeps connection properties in a map keyed by destination name and hands them to JCo on request.
 * Adding the same name again replaces the earlier properties, and an unknown name returns null.
 */
package com.zaldetra.ctmconvert.sapextractor;

import com.sap.conn.jco.ext.DestinationDataProvider;

import java.util.HashMap;
import java.util.Properties;

/**
 * Gives JCo the connection properties SapExt builds, under the destination name SapExt looks up.
 */
class MyDestinationDataProvider implements DestinationDataProvider {
	private final HashMap<String, Properties> destinations = new HashMap<String, Properties>();

	public void addDestination(String destinationName, Properties properties) {
		destinations.put(destinationName, properties);
	}

	@Override
	public Properties getDestinationProperties(String destinationName) {
		return destinations.get(destinationName);
	}
}
