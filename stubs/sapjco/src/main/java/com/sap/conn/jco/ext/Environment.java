// STAND-IN for SAP JCo (not served by any registry): only the members the SAP extractor calls.
package com.sap.conn.jco.ext;

/** Holds the one registered destination data provider. */
public class Environment {
	private static DestinationDataProvider provider;

	public static synchronized void registerDestinationDataProvider(DestinationDataProvider dataProvider) {
		if (provider != null)
			throw new IllegalStateException("DestinationDataProvider already registered");
		provider = dataProvider;
	}

	public static synchronized void unregisterDestinationDataProvider(DestinationDataProvider dataProvider) {
		// unregistering a provider that is not (or no longer) registered changes nothing
		if (provider == dataProvider)
			provider = null;
	}

	public static synchronized DestinationDataProvider getProvider() {
		return provider;
	}
}
