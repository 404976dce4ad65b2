/*
 * Runs a list of XmlAction steps over original/injected job pairs, where the target is the
 * injected job itself rather than a subfolder. For each pair the actions run in list order.
 */
package com.zaldetra.ctmconvert.flowupdater.inject;

import com.zaldetra.ctmconvert.workspace.entities.BaseXmlEntity;

import java.util.List;
import java.util.Map;

public class FlowUpdaterSingleJobInjector
{

	public void act(Map<BaseXmlEntity, BaseXmlEntity> originalToInjectedJobMap,
			List<XmlAction> actions)
	{
		// apply every action to each original/injected job pair
		for (Map.Entry<BaseXmlEntity, BaseXmlEntity> jobJobEntry : originalToInjectedJobMap
				.entrySet())
		{
			BaseXmlEntity originalJob = jobJobEntry.getKey();
			BaseXmlEntity injectedJob = jobJobEntry.getValue();
			for ( XmlAction xmlAction : actions )
			{
				xmlAction.act(originalJob, injectedJob);
			}
		}
	}

}
