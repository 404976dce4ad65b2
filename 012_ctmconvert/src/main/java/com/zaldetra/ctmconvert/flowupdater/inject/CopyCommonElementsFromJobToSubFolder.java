/*
 * Copies CONTROL and SHOUT children of a replaced job to the injected sub folder through
 * ElementsCopier.addElement, reporting each SHOUT on RERUN as a warning instead.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.common.message.NewMessage;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.flowupdater.globs.FlowUpdaterGlobals;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * copy following elements from the replaced job to the injected sub folder
 * CONTROL
 * SHOUT (except SHOUT on RERUN, which is reported as unsupported)
 */

public class CopyCommonElementsFromJobToSubFolder implements XmlAction {
	
	/**
	 * Rebuilt on each act call, so nothing carries over between calls.
	 */
	private ElementsCopier copier;
	
	@Override
	public void act(BaseXmlEntity replacedJob, BaseXmlEntity injectedSubFolder) {
		List<BaseXmlEntity> oneSubfolder = new ArrayList<>();
		oneSubfolder.add(injectedSubFolder);
		copier = new ElementsCopier(replacedJob, oneSubfolder);
		List<XmlElement> ctrlRes = replacedJob.getSubElements("CONTROL");
		for (XmlElement res : ctrlRes) {
			copier.addElement(res);
		}
		
		List<XmlElement> shouts = replacedJob.getSubElements("SHOUT");
		for (XmlElement shout : shouts) {
			// Skipped SHOUTs add one WRN19005 message each to the sub folder, with the replaced
			// job's name as argument; two RERUN shouts give two messages.
			if (shout.hasAttributeWithValue("WHEN", "RERUN")) {
				injectedSubFolder.addMessage(new NewMessage(FlowUpdaterGlobals.Messages.WRN_FU_SUB_SHOUT_RERUN_UNSUPPORTED,new String[]{replacedJob.getName()}));
				continue;
			}
			copier.addElement(shout);
		}

	}

}
