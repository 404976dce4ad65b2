package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies every ON of the replaced job to the injected job without filtering, using ElementsCopier
 * with a one-element target list.
 */
public class FlowUpdaterOnCopierToJob implements XmlAction
{

	@Override
	public void act(BaseXmlEntity replacedJob, BaseXmlEntity injectedJob)
	{
		List<BaseXmlEntity> oneSubfolder = new ArrayList<BaseXmlEntity>();
		oneSubfolder.add(injectedJob);//Convert the injecteJob to list of job
		ElementsCopier copier = new ElementsCopier(replacedJob, oneSubfolder);

		// Copy the ON elements of the replaced job
		for(XmlElement ele : replacedJob.getSubElements("ON")){
			copier.addElement(ele);
		}
	}

}
