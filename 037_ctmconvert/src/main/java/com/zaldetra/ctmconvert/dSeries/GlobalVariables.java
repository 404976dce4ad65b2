/*
 * Loads global variables from var XML files into contexts and answers lookups by context and
 * variable name. Each file's root element gives the context name from its "name" attribute, and
 * its direct "variable" children give name/value pairs. Contexts are kept in load order. A builder
 * failure or read failure is logged in the constructor, and a file that fails to parse is logged
 * and skipped. The query methods treat a never-created map as having no contexts.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class is responsible for holding the global variables/contexts list
 * and provide a mechanism to query it.
 * Global variables are read from var files.
 *
 */
public class GlobalVariables
{
	/**
	 * Stays null until the first file is parsed successfully.
	 */
	private LinkedHashMap<String, HashMap<String, String>> contextToVarValues;
	private String defaultContextName = "DEFAULT";
	
	/**
	 * The object has a global variables as follows:
	 * List of contexts 
	 * 	with each one a list of variable name/value pairs
	 * 
	 * This is loaded from the var XML files
	 * @param dseriesData data providing the var XML files
	 */
	public GlobalVariables(DseriesData dseriesData)
	{		
		try
		{	
			// Any failure caught here stops loading the remaining files and leaves earlier
			// contexts in place.
			load(dseriesData);
		}
		catch (ParserConfigurationException e)
		{
			ConversionLogger.getLogger().severe(
			        String.format("Failed to get doc builder, caught ParserConfigurationException (%s)",
			                e.getMessage()));
		}
		catch (IOException | DataReader.VarsIoException e)
		{
			ConversionLogger.getLogger().severe(
			        String.format("Failed handleFile IOException (%s)",
			                e.getMessage()));
		}
	}
	
	private void load(DseriesData dseriesData)
			throws ParserConfigurationException, IOException
	{		
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities or DTDs
		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// One builder is reused for every var file, in list order.
		DocumentBuilder documentBuilder = docFactory.newDocumentBuilder();

		List<InputStream> varXmls = dseriesData.getVarXml();
		for (InputStream inputStream : varXmls)
		{
			handleFile(documentBuilder, inputStream);
		}
	}	

	private void handleFile(DocumentBuilder documentBuilder, InputStream originalInputStream)
	{
		// The try-with-resources closes the stream after parsing; a parse error skips only this
		// file, and the loop in load goes on to the next.
		try (InputStream inputStream = originalInputStream)
		{
			Document varDocument = documentBuilder.parse(new InputSource(originalInputStream));
			Element documentElement = varDocument.getDocumentElement();
			addContext(documentElement);
		} 		
		catch (SAXException | IOException e) 
		{
			ConversionLogger.getLogger().warning(
			        String.format("Caught %s (%s) while handling var file %s",
			        		e.getClass().getName(),
			                e.getMessage(),
			                originalInputStream));
		}
	}

	private void addContext(Element contextElement)
	{
		String context = contextElement.getAttribute("name");
		if (contextToVarValues == null)
		{
			contextToVarValues = new LinkedHashMap<>();
		}
		// A later file with the same context name replaces that context's variables entirely.
		contextToVarValues.put(context, new HashMap<>());
		// Only direct children are scanned, with names compared case-insensitively, so nested
		// variable elements are not read.
		Node varElement = contextElement.getFirstChild(); 
		while (varElement != null)
		{
			if (varElement.getNodeName().equalsIgnoreCase("variable"))
			{
				String varName = varElement.getAttributes().getNamedItem("name").getTextContent();
				Node valueElement = varElement.getFirstChild();
				while (valueElement !=null)
				{
					if (valueElement.getNodeName().equalsIgnoreCase("value"))
					{
						// The first "value" child wins; break leaves valueElement non-null so the
						// empty-string default below is skipped.
						contextToVarValues.get(context).put(varName, valueElement.getTextContent());
						break;
					}
					valueElement = valueElement.getNextSibling();
				}
				// valueElement is null only when no "value" child was found, so a variable without
				// a value is recorded as "" rather than left out.
				if (valueElement == null)
				{
					contextToVarValues.get(context).put(varName, "");
				}
			}
			varElement = varElement.getNextSibling();
		}
	}
	
	public String getVarValue(String context, String varName)
	{
		// Null means an unknown context, an unknown variable, or a null context; a declared
		// variable with no value returns "".
		String toRet = null;
		if (context != null && contextToVarValues != null)
		{
			HashMap<String, String> contextVars = contextToVarValues.get(context);
			if (contextVars != null)
			{
				toRet = contextVars.get(varName);
			}
		}
		return toRet;
	}
	
	public String getVarValue(String varName)
	{
		// Looks in the context named "DEFAULT".
		return getVarValue(defaultContextName, varName);
	}
	
	
	public Set<String> getContextList()
	{
		return contextToVarValues != null ? 
				Collections.unmodifiableSet(contextToVarValues.keySet()) : Collections.emptySet();
	}
	
	public Set<String> getVarList(String context)
	{
		return contextToVarValues != null ? 
				Collections.unmodifiableSet(contextToVarValues.get(context).keySet()) : Collections.emptySet();
	}
}
