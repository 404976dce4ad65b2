/*
 * Copies a replaced job's VARIABLE elements into the injected folder through ElementsCopier,
 * skipping %%PRECMD and %%POSTCMD. Each skipped variable is reported on the folder as WRN19006,
 * with the job name and the label Pre-execution Command or Post-execution Command.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.common.message.NewMessage;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.ArrayList;
import java.util.List;

public class FlowUpdaterVariableCopier implements XmlAction
{

	/**
	 * Rebuilt on every act call, so it always refers to the most recent job/folder pair.
	 */
	private ElementsCopier copier;

	@Override
	public void act(BaseXmlEntity replacedJob, BaseXmlEntity injectedFolder)
	{
		List<BaseXmlEntity> wsList = new ArrayList<BaseXmlEntity>();
		wsList.add(injectedFolder);
		copier = new ElementsCopier(replacedJob, wsList);

		List<XmlElement> vars = replacedJob.getSubElements("VARIABLE");
		// Copy the variables, except the pre/post execution commands
		for ( XmlElement var : vars )
		{
			String varName = var.getAttribute("NAME");
			if(varName.equals("%%PRECMD")||varName.equals("%%POSTCMD")){
				String ignoredOption = "Pre-execution Command";
				if(varName.equals("%%POSTCMD"))
					ignoredOption = "Post-execution Command";
				
				injectedFolder.addMessage(new NewMessage("WRN19006",new String[]{replacedJob.getName(),ignoredOption}));
			}
			else
				copier.addElement(var);
		}

	}
}
