/*
 * Copies nine fixed attributes from a replaced job onto the injected sub folder through
 * ElementsCopier.copy in a one-element target list.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// copy all attributes that are always same
public class CopyCommonAttributesFromJobToSubFolder implements XmlAction {
	

	private ElementsCopier copier;
 
	@Override
	public void act(BaseXmlEntity originalJob, BaseXmlEntity injectedSubFolder) {
		List<BaseXmlEntity> oneSubfolder = new ArrayList<>();
		oneSubfolder.add(injectedSubFolder);
		copier = new ElementsCopier(originalJob, oneSubfolder);
		// Arrays.asList gives a fixed-size list, so a later setKeyWord on this copier would throw
		// UnsupportedOperationException.
		String[] keyWords = {"APPLICATION", "SUB_APPLICATION","CREATED_BY", "CONFIRM", "MAXWAIT", "DOCLIB", "DOCMEM", "PRIORITY", "RUN_AS"};
		copier.setKeyWords(Arrays.asList(keyWords));
		copier.copy();
	}

	
}
