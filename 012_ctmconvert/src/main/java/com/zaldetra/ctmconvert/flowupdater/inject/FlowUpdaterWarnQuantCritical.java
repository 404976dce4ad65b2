/*
 * Adds warnings to the injected subfolder without copying anything: WRN19000 for every
 * QUANTITATIVE child of the replaced job, naming the job and the resource, and a single WRN19001
 * when the job is critical.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.common.message.NewMessage;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.List;
import java.util.Map;

public class FlowUpdaterWarnQuantCritical implements XmlAction
{

	@Override
	public void act(BaseXmlEntity replacedJob, BaseXmlEntity injectedSubfolder)
	{

		List<XmlElement> jobElements =  replacedJob.getSubElements();
		for (XmlElement jobElement : jobElements){
			//Check for quantitive resource
			if(jobElement.getTagName().equals("QUANTITATIVE")){
				injectedSubfolder.addMessage(new NewMessage("WRN19000",new String[]{replacedJob.getName(),jobElement.getAttribute("NAME")}));
			}
		}
		Map<String, String> jobAttributes = replacedJob.getAttributes();
		//Check for critical job
		String valueCritical = jobAttributes.get("CRITICAL");
		// CRITICAL must be exactly "1"; an absent attribute (null) or any other value, such as
		// "0", raises no warning.
		if(valueCritical != null && valueCritical.equals("1")){
			injectedSubfolder.addMessage(new NewMessage("WRN19001",new String[]{replacedJob.getName()}));
		}

	}

}
