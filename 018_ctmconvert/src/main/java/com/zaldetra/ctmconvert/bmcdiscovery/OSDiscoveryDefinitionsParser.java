/*
 * Parses a discovery JSON array and then returns the parsed definitions as a raw Map. Retrieving
 * the map may throw DiscoveryIntegrationException.
 */
package com.zaldetra.ctmconvert.bmcdiscovery;

import java.util.Map;

import org.json.JSONArray;

public interface OSDiscoveryDefinitionsParser 
{
	public void parse(JSONArray js);
	public Map getParsedDefinitions() throws DiscoveryIntegrationException;
}
