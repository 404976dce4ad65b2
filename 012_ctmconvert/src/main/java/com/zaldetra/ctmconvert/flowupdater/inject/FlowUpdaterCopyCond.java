/*
 * Moves INCOND and OUTCOND children of a job onto a target by two routes: copy() reads the job XML
 * from the DataEntity's XmlData and adds matches to the entity given to the constructor, while
 * act() scans the replaced job's sub-elements and adds matches to the injected job. copy() needs
 * the two-argument constructor; act() uses neither field.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.flowupdater.convertor.FlowUpdaterAttrOfXmlElement;
import com.zaldetra.ctmconvert.flowupdater.data.XmlData;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.ArrayList;
import java.util.List;

//shall copy in and out cond elements from job to folder. The folder should contains a single job.
public class FlowUpdaterCopyCond implements XmlAction {

	private DataEntity dataEntity;
	private BaseXmlEntity wsEntity;
	

	public FlowUpdaterCopyCond(DataEntity dataEntity, BaseXmlEntity wsEntity) {
		this.dataEntity =dataEntity;
		this.wsEntity = wsEntity;
		
	}
	
	public FlowUpdaterCopyCond() {

	}

	public void copy() {
		// instanceof is false for null, so null data also returns without change.
		if (!(dataEntity.getData() instanceof XmlData)) {
			return; // nothing to do
		}
		
			
		XmlData xmlData = (XmlData) dataEntity.getData();
		FlowUpdaterAttrOfXmlElement attrOfXmlElement = new FlowUpdaterAttrOfXmlElement(xmlData.getJobXmlElement() );
		ArrayList<XmlElement> jobItems = attrOfXmlElement.getAllNonJobChildernAsXml();
		jobItems.forEach(childElement -> { 
			XmlElement element = childElement;
			String elementTag = element.getTagName();
			// Match is exact and case-sensitive; every other child tag is ignored.
			if (elementTag.equals("INCOND") ||elementTag.equals("OUTCOND")) { 
				wsEntity.addElement(element);
				}
		});

	}

	
	/**
	 * copy in and out cond elements from job to folder.
	 */
	@Override
	public void act(BaseXmlEntity replacedJob, BaseXmlEntity injectedJob) {
		
		List<BaseXmlEntity> wsList = new ArrayList<>();
		wsList.add(injectedJob);
		ElementsCopier copier = new ElementsCopier(replacedJob, wsList);
		// Matches are added in the order they appear among the sub-elements.
		List<XmlElement> jobItems = replacedJob.getSubElements(); 
		jobItems.forEach(childElement -> { 
			XmlElement element = childElement;
			String elementTag = element.getTagName();
			if (elementTag.equals("INCOND") ||elementTag.equals("OUTCOND")) { 
				copier.addElement(element);
				}
		});
		
	}
}
