/*
 * Appends every CONTROL, QUANTITATIVE and SHOUT child of the replaced job to the injected job
 * through ElementsCopier.addElement, which targets the first entity in its list.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.ArrayList;
import java.util.List;

/**
* copy following elements from the replaced job to the injected job
*CONTROL
*QUANTITATIVE
*SHOUT
*/
public class CopyCommonElementsFromJobToJob implements XmlAction {

	@Override
	public void act(BaseXmlEntity replacedJob, BaseXmlEntity injectedJob) {
		List<BaseXmlEntity> oneSubfolder = new ArrayList<>();
		oneSubfolder.add(injectedJob);
		ElementsCopier copier = new ElementsCopier(replacedJob, oneSubfolder);
		// Added grouped by tag, all CONTROL first, then QUANTITATIVE, then SHOUT, whatever their
		// order in the source.
		for (XmlElement ele : replacedJob.getSubElements("CONTROL")) {
			copier.addElement(ele);
		}
		for (XmlElement ele : replacedJob.getSubElements("QUANTITATIVE")) {
			copier.addElement(ele);
		}
		for (XmlElement ele : replacedJob.getSubElements("SHOUT")) {
			copier.addElement(ele);
		}
	}
}
