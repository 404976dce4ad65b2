/*
 * Transfers data from one source entity to a list of targets in two ways: copy() syncs the
 * configured attribute keywords and appends sub-elements with configured tags to every target,
 * while addElement appends one given element to the first target only. Keywords and tags must be
 * set through the setters before copy runs.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ElementsCopier {

	private BaseXmlEntity wsOriginalJob;
	private List<BaseXmlEntity> wsList;
	/**
	 * Starts growable, so setKeyWord works until setKeyWords or setAttributesForElement swaps in
	 * another list.
	 */
	private List<String> keyWordsList = new ArrayList<String>();
	private List<String> elements = new ArrayList<String>();

	/**
	 * Constructor.
	 * 
	 * @param wsJob - the original job
	 * @param wsList - WS - single list of subFolder which contains only one job
	 */
	public ElementsCopier(BaseXmlEntity wsJob, List<BaseXmlEntity> wsList) {
		this.wsList = wsList;
		wsOriginalJob = wsJob;

	}

	/**
	 * copy all elements and common attributes between the injected job and the original one
	 */
	public void copy() {
		for (BaseXmlEntity wsInjectedJob : wsList) {
			// deal with attributes
			for (String keyWord : keyWordsList) {
				// A keyword absent on the source is removed from the target; e.g. source PRIORITY
				// AA sets target AA, a source without PRIORITY drops it.
				String originalValue = wsOriginalJob.getAttributes().get(keyWord);
				if (originalValue == null) {
					if (wsInjectedJob.getAttributes().get(keyWord) != null) {
						wsInjectedJob.removeAttribute(keyWord);
					}
				} else {
					wsInjectedJob.addAttribute(keyWord, originalValue);
				}
			}
			//deal with elements
			for (String elementTag : elements) {
				List <XmlElement> jobElements = wsOriginalJob.getSubElements(elementTag);
				wsInjectedJob.addAllElements(jobElements);
			}
		}
	}

	/**
	 * Replaces keywords with a fixed-size view of the arguments and resets tags to only the given
	 * element.
	 */
	public void setAttributesForElement(String element ,String... attributes) {
		this.keyWordsList = Arrays.asList(attributes);
		this.elements = new ArrayList<String>();
		this.setElementName(element);
	}

	public void setKeyWord(String keyWord) {
		
		this.keyWordsList.add(keyWord);
	}

	public void setElementName(String elementName) {
		this.elements.add(elementName);

	}

	public List<String> getKeyWordsList() {
		return keyWordsList;
	}
	
	public List<String> geElementsList() {
		return elements;
	}

	public void setKeyWords(List<String> asList) {
		this.keyWordsList = asList;
	}

	
	public void addElement(XmlElement element) {
		// Ignores entities after index 0 and throws IndexOutOfBoundsException on an empty list.
		wsList.get(0).addElement(element);
	}
	

}
