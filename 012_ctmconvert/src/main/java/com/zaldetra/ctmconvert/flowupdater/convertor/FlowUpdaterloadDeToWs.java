package com.zaldetra.ctmconvert.flowupdater.convertor;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.ArrayList;
import java.util.Map;

/**
 * loadDeToWs copy the entire XmlElement to xmlElementingEntity.
 *
 */
public class FlowUpdaterloadDeToWs {
	
	/**loadDeToWs copy the attributes and the non job children of the XmlElement to the workspace entity.
	 * @param jobxel	The original XmlElement
	 * @param wsElement 	The New BaseXmlEntity.
	 */
	public void loadDeToWs(FlowUpdaterAttrOfXmlElement jobxel,BaseXmlEntity wsElement)
	{
		// adding all attribute to this job
		for (Map.Entry<String, String> jobAttr : jobxel.getXmlAttrSet()) {
			wsElement.addAttribute(jobAttr.getKey(),jobAttr.getValue());
		}
		
		// adding all chils to this element 
		ArrayList<XmlElement> jobItems = jobxel.getAllNonJobChildernAsXml();
		// Children under JOB, SUB_FOLDER or SUB_TABLE tags are excluded by
		// getAllNonJobChildernAsXml.
		jobItems.forEach(childElement ->{
			XmlElement jobItem = childElement;
			wsElement.addElement(jobItem);
		});
	}

}
