/*
 * Copies eight fixed attributes from one job onto a target entity by wrapping the target in a
 * one-element list and running ElementsCopier.copy, which overwrites each present attribute and
 * removes any the source lacks.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// copy all attributes that are always same
public class CopyCommonAttributesFromJobToJob implements XmlAction {
	
	private ElementsCopier copier;
 
	@Override
	public void act(BaseXmlEntity originalJob, BaseXmlEntity injectedSubFolder) {
		List<BaseXmlEntity> oneSubfolder = new ArrayList<>();
		oneSubfolder.add(injectedSubFolder);
		copier = new ElementsCopier(originalJob, oneSubfolder);
		// Same list as the sub-folder copier except RUN_AS.
		String[] keyWords = {
				"APPLICATION",
				"SUB_APPLICATION",
				"CREATED_BY", 
				"CONFIRM", 
				"MAXWAIT", 
				"DOCLIB", 
				"DOCMEM", 
				"PRIORITY" };
		copier.setKeyWords(Arrays.asList(keyWords));
		copier.copy();
	}

	
}
