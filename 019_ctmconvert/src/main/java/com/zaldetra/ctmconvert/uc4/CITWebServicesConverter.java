package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

abstract class CITWebServicesConverter implements CmConvertor 
{
	
	/**
	 * Shared by REST and SOAP convertors to read the timeout from the named connection profile.
	 */
	protected static String getWebServiceConnectionTimeoutFromConnectionProfile(UC4Job uc4Job, String restConnection) 
	{
		return UC4ConnectionsHelper.getWebServiceConnectionTimeout(uc4Job.getUC4ObjectTablesMap(), restConnection);
	}

	protected static void convertTimeOut(UC4Job uc4Job, ComponentHandler componentHandler, String restConnection)
	{
		// If the connectTimeout value is empty, take the value from the connection profile
		String connectTimeout = componentHandler
				.getComponent("connectTimeout")
				.filter(x->!x.isEmpty())
				.orElse(getWebServiceConnectionTimeoutFromConnectionProfile(uc4Job, restConnection));
		
		uc4Job.addVariable("%%UCM-CONN_TIMEOUT", connectTimeout);
	}

	// A convenience class that parses all the CIT components to a map and provide accessing operations on the underlying map
	protected static class ComponentHandler 
	{
		private final Map<String, String> components;
		
		public ComponentHandler(XmlElement xml) 
		{
			// For duplicate xmlName keys the last component wins; a component without a value maps
			// to "".
			components = getAllComponentsFrom(xml);
		}
		
		private Map<String, String> getAllComponentsFrom(XmlElement xml)
		{
			XmlElement citElement = xml.getAllDecnedElementByName("CIT").getFirst();	
			List<XmlElement> citComponentElements = citElement.getAllDecnedElementByName("component");
			return citComponentElements.stream().collect(HashMap::new, (m, e) -> m.put(e.getAttribute("xmlName"), e.getAttribute("value")), HashMap::putAll);
		}
		
		public Optional<String> getComponent(String componentName)
		{
			return Optional.ofNullable(components.get(componentName));
		}
		
		/**
		 * The Optional is always present, though the list may be empty; the regex must match the
		 * whole key.
		 */
		public Optional<List<String>> getAllComponentsWithRegex(String componentName, Comparator<String> comparator)
        {
            // For example, if componentName = "key_\\d*_0", then match key_12_0, key_2_0...
            return Optional.of(
                    components.keySet().stream()
                        .filter(key -> Pattern.matches(componentName, key))
                        .sorted(comparator)
                        .map(components::get)
                        .collect(Collectors.toList()));
        }
	}
}
