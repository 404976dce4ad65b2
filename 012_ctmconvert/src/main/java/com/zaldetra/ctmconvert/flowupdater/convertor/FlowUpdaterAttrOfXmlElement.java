package com.zaldetra.ctmconvert.flowupdater.convertor;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * FlowUpdaterAttrOfXmlElement gives access to the xml element representing a
 * ctm job
 *
 */
public class FlowUpdaterAttrOfXmlElement {

	/**
	 * xml element which represent a job.
	 */
	private XmlElement jobXmlElement;

	/**
	 * FlowUpdaterAttrOfXmlElement c'tor
	 * 
	 * @param jobXmlElement
	 *            - xml element which represent a job.
	 */
	public FlowUpdaterAttrOfXmlElement(XmlElement jobXmlElement) {
		this.jobXmlElement = jobXmlElement;
	}

	/**
	 * getAllNonJobChildrenAsXml this method used when a ctm entity is copied
	 * from the dataentity and it will return back all the direct children
	 * except JOB, SUB_FOLDER and SUB_TABLE
	 * 
	 * @return an array xml
	 */
	public ArrayList<XmlElement> getAllNonJobChildernAsXml() {

		ArrayList<XmlElement> xel = new ArrayList<XmlElement>();
		for ( XmlElement xe : this.jobXmlElement.getAllDirectchildsElement()){
			// JOB, SUB_FOLDER and SUB_TABLE children are left out so nested entities are not
			// carried along inside their parent.
			if ((!"JOB".equals(xe.getTagName()))&&(!"SUB_FOLDER".equals(xe.getTagName()))&&(!"SUB_TABLE".equals(xe.getTagName())) ) {
				xel.add(xe);
			}
		}
	return xel;
	}

	/**
	 * getXmlAttrSet - get a xml attribute set
	 * 
	 * @return XmlElement attributes set.
	 */
	public Set<Map.Entry<String, String>> getXmlAttrSet() {
		
		// Attributes come from the wrapped element on each call, so changes to the element show up
		// on the next call.
		Map<String, String> jobAttributes = this.jobXmlElement.getAttributes();
		
		return jobAttributes.entrySet();
	}

	/**
	 * getXmlTagName - the tag name of the xml element.
	 * @return the name of the XmlElement tag.
	 */
	public String getXmlTagName() {
		return jobXmlElement.getTagName();
	}
}
