package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Renames INCOND, OUTCOND and DOCOND names of injected jobs by appending "_" + a 5-character
 * random part (fixed for this instance) + the 5-digit call count.
 */
public class FlowUpdaterMakeCondNameUnique
{

	private List<String> condElementsList = new ArrayList<String>();
	private Random randomGenerator = new Random();
	private String uniqueId;
	private Integer injectNumber;
	private String randomUniqueSufix;

	public FlowUpdaterMakeCondNameUnique()
	{
		setElements();
		// The random part is drawn once here, so every call on this instance shares it and only
		// the count tells calls apart.
		setRandomUniqueSufix();
		injectNumber = 0;
	}

	public void act(List<BaseXmlEntity> wsInjectedList)
	{
		// Incremented before any renaming, so the first call uses 00001 and all jobs in one call
		// get the same suffix.
		incrementInjectNumber(); // in each call of this method increment the
									// injectionNumber
		for (BaseXmlEntity wsInjectedJob : wsInjectedList)
		{
			for (String elementTag : condElementsList) // for each condition element
														// ( INCOND and OUTCOND )
			{
				List<XmlElement> jobElements = wsInjectedJob.getSubElements(elementTag);
				for ( XmlElement condElement : jobElements )
				{
					String origName = condElement.getAttribute("NAME");
					// Example: NAME "A-OK" with random part "K3Q9B" on the second call becomes
					// "A-OK_K3Q9B00002".
					String uniqueName = origName + getUniqueId();
					wsInjectedJob.changeSubElementName(elementTag, origName, uniqueName);
				}
			}
			// Changes DOCOND child of ON elements
			List<XmlElement> onElements = wsInjectedJob.getSubElements("ON");
			for ( XmlElement onElement : onElements )
			{
				// Checks if an ON element has at least 1 DOCOND element as child
				List<XmlElement> doElements = onElement.getAllDirectchildsElement();
				// ON elements without a DOCOND child are left untouched.
				if (doElements.stream().filter((ele) -> ele.getTagName().equals("DOCOND"))
						.count() > 0) // there is at least 1 DOCOND child in this
										// ON tag
				{
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder;
					try
					{
						builder = dbf.newDocumentBuilder();
					}
					catch (ParserConfigurationException e)
					{
						throw new RuntimeException(e);
					}
					Document doc = builder.newDocument();
					// The ON is rebuilt in a fresh DOM document. Only the attributes of the ON and
					// of its direct children are copied, so deeper children of DO elements are not
					// carried over.
					Element modifiedOnElement = doc.createElement("ON");
					// copy the ON element arguments
					Set<Map.Entry<String, String>> attrSet = onElement.getAttributes().entrySet();
					for ( Map.Entry<String, String> attr : attrSet )
					{
						String attrValue = attr.getValue();
						String attrName = attr.getKey();
						modifiedOnElement.setAttribute(attrName, attrValue);
					}
					// copy the DO arguments, modify them as needed
					for ( XmlElement doElement : doElements )
					{
						String doTagName = doElement.getTagName();
						Element modifiedDoElement = doc.createElement(doTagName);
						attrSet = doElement.getAttributes().entrySet();
						for ( Map.Entry<String, String> attr : attrSet )
						{
							String attrValue = attr.getValue();
							String attrName = attr.getKey();
							if (doTagName.equals("DOCOND") && attrName.equals("NAME"))
								attrValue += getUniqueId();
							modifiedDoElement.setAttribute(attrName, attrValue);
						}
						modifiedOnElement.appendChild(modifiedDoElement);
					}
					// Change: remove original ON and add the modified one
					wsInjectedJob.removeElement(onElement);
					wsInjectedJob.addElement(new XmlElement(modifiedOnElement));

				}

			}
		}

	}

	private void incrementInjectNumber()
	{
		Integer injectNumber = this.injectNumber;
		this.injectNumber = this.injectNumber + 1;
	}

	private void setRandomUniqueSufix()
	{
		// generate 5 characters long random string; the "injectNumber" is
		// appended to it in getUniqueId
		String allChars = "0123456789ABCDEFGHIJKLMNOPQRSTUZWXYZ";
		String suffix = "";
		for (int i = 0; i < 5; i++)
		{
			int randomInt = randomGenerator.nextInt(allChars.length());
			suffix = suffix + allChars.substring(randomInt, randomInt + 1); // substring
																			// of
																			// one
																			// character
		}
		this.randomUniqueSufix = suffix;
	}

	private String getUniqueId()
	{
		// %05d pads to at least five digits; counts above 99999 just produce more digits.
		String injectNumberString = String.format("%05d", injectNumber); // converts
																			// to
																			// string
																			// to
																			// ensure
																			// 5
																			// digits
		this.uniqueId = "_" + randomUniqueSufix + injectNumberString;
		return this.uniqueId;
	}

	private void setElements()
	{
		condElementsList.add("INCOND");
		condElementsList.add("OUTCOND");
	}

}
