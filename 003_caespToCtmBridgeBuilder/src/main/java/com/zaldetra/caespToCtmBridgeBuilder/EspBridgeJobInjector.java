/*
 * Builds one job element per bridge from a template job element. It deep-clones the template,
 * renames the clone to the vendor job, rewrites its INSTREAM_JCL through JCLReader, and either
 * renames the first INCOND to the bridge's in condition or appends a new INCOND carrying it.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import org.w3c.dom.Element;

public class EspBridgeJobInjector implements BridgeJobInjector {

	@Override
	public XmlElement createJobFromTemplate(BridgeJobParameters bridgeJobParameters, XmlElement templateNode) {
		
		// Create a Deep clone of the template Node and copy as needed
		XmlElement newElement = new XmlElement((Element)templateNode.getElement().cloneNode(true));
				
		newElement.setAttribute("JOBNAME", bridgeJobParameters.getVendorJobName());
		newElement.setAttribute("MEMNAME", bridgeJobParameters.getVendorJobName());
		
		// Read from the template rather than the clone; both hold the same value right after
		// cloning.
		String jclContent = templateNode.getAttribute("INSTREAM_JCL");
		JCLReader jclReader = new JCLReader();
		jclContent = jclReader.update(jclContent, bridgeJobParameters);
		newElement.setAttribute("INSTREAM_JCL",jclContent);
		
		// Only the first INCOND child is renamed; any further INCOND elements keep their names.
		XmlElement inCondXmlElement = newElement.getFirstChildElementByName("INCOND");
		if(inCondXmlElement !=null) {
			inCondXmlElement.setAttribute("NAME", bridgeJobParameters.getInCondition());
		} else {
			Element inCondElement = getInCondElement(bridgeJobParameters, newElement);
			newElement.getElement().appendChild(inCondElement);
		}
		return newElement;
	}

	  private Element getInCondElement(BridgeJobParameters bridgeJobParameters, XmlElement newElement) {
		// The element is created by the clone's owner document because DOM only allows appending
		// nodes that belong to the same document.
		Element inCondElement = newElement.getElement().getOwnerDocument().createElement("INCOND");
		inCondElement.setAttribute("NAME", bridgeJobParameters.getInCondition());
		inCondElement.setAttribute("ODATE", "ODAT");
		inCondElement.setAttribute("AND_OR", "A");
		return inCondElement;
	}
}
